/*
 * Evaluates one fixed Boolean circuit over integer words held in a shared CipherState, with every
 * bit position of those words computed as its own independent lane. BitslicedRound keeps only the
 * CipherState reference it was built with. Each transform call rewrites dozens of that object's
 * fields in place, using nothing but AND, OR, XOR and NOT. The fields serve both as inputs and as
 * scratch registers, so a field read late in the sequence often holds a temporary from earlier in
 * the same call rather than the caller's value. Code that fills the state before the call and
 * reads it afterwards must keep to that same field layout and call order.
 */
package unnamed;

/**
 * The instance holds nothing but the state reference, so several instances built over one
 * CipherState all write the same fields. Many fields take in new terms by XOR with their own
 * previous value, so calling transform twice is not in general the same as calling it once.
 */
final class BitslicedRound implements BlockTransform {

        /**
         * Every read and write in transform goes through this object and nothing is copied, so
         * whatever later reads this CipherState sees the rewritten fields.
         */
        private CipherState state;

        /**
         * Stores the reference as given; a null state is accepted here and fails with a
         * NullPointerException only at the first field access inside transform.
         */
        BitslicedRound(final CipherState state) {                              /* this is the state */
            this.state = state;
        }                                                                            

        // One fixed step of the bitsliced boolean circuit, applied in place to the shared state words.
        // Neither byte array is read.
        @Override
        public final void transform(final byte[] key, final byte[] message) {
            // Builds w1 as ((w26 & w66) ^ w139 | w42) & ~w124, bit by bit. For one bit with w26=1,
            // w66=1, w139=1, w42=0, w124=0: 1&1=1, 1^1=0, 0|0=0, 0&~0=0. With w42=1 the same bit
            // gives 1, and any bit where w124 is 1 is forced to 0.
            state.w1 = state.w26 & state.w66;
            state.w1 = state.w139 ^ state.w1;
            state.w1 = state.w1 | state.w42;
            state.w1 = state.w1 & ~state.w124;
            // w177 becomes w50 ^ (w26 & ~w4), is folded into w144, and that sum is folded into w1,
            // so w1 leaves this stretch as the masked term above XOR this chain.
            state.w177 = state.w26 & ~state.w4;
            state.w177 = state.w50 ^ state.w177;
            // The form x = t ^ x keeps the field's earlier content and flips it wherever t is 1,
            // so such fields must already hold their intended input when transform starts; the
            // pattern recurs for many fields below.
            state.w144 = state.w177 ^ state.w144;
            state.w1 = state.w144 ^ state.w1;
            // Reads the caller's w181 as an operand and overwrites it on the same line, so that
            // value is gone for every later step.
            state.w181 = state.w26 & ~state.w181;
            state.w181 = state.w184 ^ state.w181;
            state.w138 = state.w181 ^ state.w138;
            state.w174 = state.w138 ^ state.w174;
            // Recomputes w26 & ~w4 instead of taking it from w177, which by now also includes w50.
            state.w138 = state.w26 & ~state.w4;
            state.w138 = state.w66 ^ state.w138;
            state.w100 = state.w138 ^ state.w100;
            state.w148 = state.w100 ^ state.w148;
            state.w100 = state.w26 & ~state.w50;
            state.w44 = state.w100 ^ state.w44;
            state.w64 = state.w44 ^ state.w64;
            // w139 is a temporary from here on; the w1 chain at the top had to read the caller's
            // w139 first, so moving these lines earlier would change w1.
            state.w139 = state.w26 & state.w139;
            state.w139 = state.w180 ^ state.w139;
            state.w168 = state.w139 ^ state.w168;
            state.w139 = state.w42 & state.w139;
            state.w139 = state.w71 ^ state.w139;
            // Uses the caller's w186 once and then rebuilds it. For a bit with w186=0, w26=1,
            // w42=1, w127=1, w124=0: 0^1=1, 1&~1=0, 0^1=1, 1|0=1, then XOR with w168, which here
            // is the value just folded from w139.
            state.w186 = state.w186 ^ state.w26;
            state.w186 = state.w42 & ~state.w186;
            state.w186 = state.w127 ^ state.w186;
            state.w186 = state.w124 | state.w186;
            state.w186 = state.w168 ^ state.w186;
            // Four chained folds: afterwards w5 is the XOR of the caller's w122, w128, w101, w82
            // and w5, and w128, w101 and w82 each hold a prefix of that XOR until the next lines
            // reuse them as scratch.
            state.w128 = state.w122 ^ state.w128;
            state.w101 = state.w128 ^ state.w101;
            state.w82 = state.w101 ^ state.w82;
            state.w5 = state.w82 ^ state.w5;
            // Derives OR, AND-NOT and XOR terms of w5, w21 and w37. For a bit with w5=1, w21=0,
            // w37=1: w82=1, w101=1, w128=w5&~w21=1, then w82 becomes 1&~1=0 and finally 1^0=1.
            state.w82 = state.w21 | state.w5;
            state.w101 = state.w37 | state.w82;
            state.w128 = state.w82 & ~state.w21;
            state.w82 = state.w82 & ~state.w37;
            state.w82 = state.w5 ^ state.w82;
            state.w122 = state.w5 & state.w21;
            // w37 | w122 is formed three times, into w168, w128 and w71, because each copy is at
            // once combined with a different term; w122 still holds w5 & w21 here.
            state.w168 = state.w37 | state.w122;
            state.w168 = state.w128 ^ state.w168;
            state.w165 = state.w168 ^ state.w165;
            state.w128 = state.w37 | state.w122;
            state.w128 = state.w122 ^ state.w128;
            state.w127 = state.w122 & ~state.w37;
            state.w71 = state.w37 | state.w122;
            state.w71 = state.w29 & state.w71;
            state.w180 = state.w122 & ~state.w37;
            // (w122 & ~w37) ^ w122 reduces bit by bit to w122 & w37: with w122=1, w37=0 it gives
            // 1^1=0, and with w37=1 it gives 0^1=1. The next line turns it into w29 & ~(w122 &
            // w37).
            state.w180 = state.w122 ^ state.w180;
            state.w180 = state.w29 & ~state.w180;
            // w122 now becomes w154 & ~w5, so every use of its w5 & w21 value had to come before
            // this line.
            state.w122 = state.w154 & ~state.w5;
            state.w49 = state.w122 ^ state.w49;
            state.w49 = state.w121 | state.w49;
            // w33 & ~w122 is taken three times because the first two copies are rewritten on the
            // lines that follow; for a bit with w33=1, w122=0 each copy starts as 1.
            state.w44 = state.w33 & ~state.w122;
            state.w44 = state.w122 ^ state.w44;
            state.w44 = state.w44 & ~state.w121;
            state.w100 = state.w33 & ~state.w122;
            state.w100 = state.w5 ^ state.w100;
            state.w49 = state.w100 ^ state.w49;
            state.w100 = state.w33 & ~state.w122;
            // w138 = w5 | w122 must be read by w66, w28 and w181 before it is narrowed by the AND
            // with w33.
            state.w138 = state.w5 | state.w122;
            state.w66 = state.w138 & ~state.w121;
            state.w28 = state.w138 ^ state.w28;
            state.w181 = state.w138 ^ state.w33;
            state.w138 = state.w33 & state.w138;
            state.w138 = state.w122 ^ state.w138;
            state.w184 = state.w138 & ~state.w121;
            state.w144 = state.w33 & ~state.w5;
            state.w177 = state.w121 | state.w144;
            state.w177 = state.w181 ^ state.w177;
            // OR with w51 forces a bit to 1 wherever w51 is 1, so w51 acts as a gate here; it is
            // the caller's w51, which is folded only much later.
            state.w177 = state.w51 | state.w177;
            state.w181 = state.w5 ^ state.w21;
            state.w52 = state.w181 & ~state.w37;
            state.w52 = state.w5 ^ state.w52;
            state.w166 = state.w29 & ~state.w181;
            state.w166 = state.w82 ^ state.w166;
            // The AND with w84 after inverting w166 keeps w84 only where w166 is 0: w84=1 and
            // w166=0 gives 1, anything else gives 0. The same w84 gating follows for w82, w52 and
            // w128.
            state.w166 = state.w84 & ~state.w166;
            state.w101 = state.w181 ^ state.w101;
            state.w101 = state.w29 & ~state.w101;
            state.w101 = state.w52 ^ state.w101;
            state.w52 = state.w181 & ~state.w37;
            state.w52 = state.w21 ^ state.w52;
            state.w82 = state.w29 & ~state.w52;
            state.w82 = state.w5 ^ state.w82;
            state.w82 = state.w84 & state.w82;
            state.w82 = state.w165 ^ state.w82;
            state.w52 = state.w29 & ~state.w52;
            state.w52 = state.w128 ^ state.w52;
            state.w52 = state.w84 & ~state.w52;
            state.w128 = state.w29 & ~state.w181;
            state.w128 = state.w168 ^ state.w128;
            state.w128 = state.w84 & state.w128;
            state.w128 = state.w101 ^ state.w128;
            // w101 must take w121 | w128 before w128 is narrowed to w128 & w121; in the other
            // order w101 would be w121 | (w128 & w121), which is just w121.
            state.w101 = state.w121 | state.w128;
            state.w128 = state.w128 & state.w121;
            state.w127 = state.w181 ^ state.w127;
            state.w180 = state.w127 ^ state.w180;
            state.w166 = state.w180 ^ state.w166;
            state.w180 = state.w121 | state.w166;
            state.w180 = state.w82 ^ state.w180;
            // w108 takes in the new term and w180 is then derived from the updated w108, so the
            // fold has to stay before the XOR with w93.
            state.w108 = state.w180 ^ state.w108;
            state.w180 = state.w93 ^ state.w108;
            state.w166 = state.w121 & state.w166;
            state.w166 = state.w82 ^ state.w166;
            // Once folded, w164 masks the w119, w6 and w58 values, which are folded into w41, w84
            // and w31, and w83 is rebuilt in place. After that, w119, w131, w6, w173 and w58 are
            // reused for the XOR, AND and AND-NOT of w164 and w38.
            state.w164 = state.w166 ^ state.w164;
            state.w119 = state.w164 & state.w119;
            state.w119 = state.w131 ^ state.w119;
            state.w41 = state.w119 ^ state.w41;
            state.w119 = state.w164 ^ state.w38;
            state.w131 = state.w38 & state.w164;
            state.w6 = state.w164 & ~state.w6;
            state.w6 = state.w173 ^ state.w6;
            // w84 changes here, so all the w84 gating above used the caller's value, while later
            // uses see the folded one.
            state.w84 = state.w6 ^ state.w84;
            state.w6 = state.w38 & ~state.w164;
            state.w173 = state.w38 & ~state.w164;
            state.w58 = state.w164 & ~state.w58;
            state.w58 = state.w172 ^ state.w58;
            state.w31 = state.w58 ^ state.w31;
            state.w58 = state.w38 & state.w164;
            state.w83 = state.w83 & ~state.w164;
            state.w83 = state.w172 ^ state.w83;
            state.w83 = state.w83 ^ state.w154;
            state.w71 = state.w127 ^ state.w71;
            state.w52 = state.w71 ^ state.w52;
            state.w101 = state.w52 ^ state.w101;
            // w34 is completed by a fold and then masks the w148, w174, w64 and w139 values built
            // above, each result being folded into w161, w7, w47 and w21 in turn.
            state.w34 = state.w101 ^ state.w34;
            state.w148 = state.w34 & state.w148;
            state.w148 = state.w68 ^ state.w148;
            state.w161 = state.w148 ^ state.w161;
            state.w174 = state.w34 & state.w174;
            state.w174 = state.w186 ^ state.w174;
            state.w7 = state.w174 ^ state.w7;
            state.w64 = state.w34 & ~state.w64;
            state.w64 = state.w74 ^ state.w64;
            state.w47 = state.w64 ^ state.w47;
            // Four fields get the same w47 & w31 starting value, and each is later XORed with a
            // different term: w186 with w39, w74 with w167, w174 with w31 & ~w39, and w64 with
            // w155.
            state.w64 = state.w47 & state.w31;
            state.w74 = state.w47 & state.w31;
            state.w174 = state.w47 & state.w31;
            state.w186 = state.w47 & state.w31;
            state.w139 = state.w34 & ~state.w139;
            state.w139 = state.w1 ^ state.w139;
            state.w21 = state.w139 ^ state.w21;
            // w139 is reused as w84 | w21, taking the w21 just folded on the line above.
            state.w139 = state.w84 | state.w21;
            state.w128 = state.w52 ^ state.w128;
            // w149 becomes the selector for a long run, with w2 as a second gate: x | w2 forces
            // bits to 1 and x & ~w2 forces them to 0. For w149=1, w81=0, w175=1, w2=0, the w114
            // chain gives (1&~0)^1=0 and then 0|0=0; with w2=1 that bit becomes 1.
            state.w149 = state.w128 ^ state.w149;
            state.w114 = state.w114 & state.w149;
            state.w114 = state.w171 ^ state.w114;
            state.w60 = state.w60 & state.w149;
            state.w60 = state.w97 ^ state.w60;
            state.w60 = state.w60 & ~state.w2;
            state.w60 = state.w114 ^ state.w60;
            state.w114 = state.w149 & ~state.w81;
            state.w114 = state.w175 ^ state.w114;
            state.w114 = state.w114 | state.w2;
            state.w175 = state.w149 & ~state.w142;
            state.w175 = state.w19 ^ state.w175;
            state.w175 = state.w175 | state.w2;
            state.w94 = state.w149 & ~state.w94;
            state.w94 = state.w142 ^ state.w94;
            state.w94 = state.w2 & state.w94;
            state.w56 = state.w56 & state.w149;
            state.w56 = state.w40 ^ state.w56;
            // w171 is updated from its own earlier value through w149 | w171 and XOR with w81, and
            // the result completes both w114 and w94, so those partial terms had to be built
            // first.
            state.w171 = state.w149 | state.w171;
            state.w171 = state.w81 ^ state.w171;
            state.w114 = state.w171 ^ state.w114;
            state.w94 = state.w171 ^ state.w94;
            state.w102 = state.w102 ^ state.w149;
            state.w175 = state.w102 ^ state.w175;
            state.w167 = state.w149 & state.w167;
            state.w167 = state.w97 ^ state.w167;
            state.w167 = state.w167 | state.w2;
            state.w167 = state.w56 ^ state.w167;
            state.w56 = state.w19 & ~state.w149;
            state.w56 = state.w2 | state.w56;
            // w97 first becomes w149 & ~w97 ^ w95 and is folded into w56; only then is it
            // overwritten with the w24/w72 term that goes into w19.
            state.w97 = state.w149 & ~state.w97;
            state.w97 = state.w95 ^ state.w97;
            state.w56 = state.w97 ^ state.w56;
            state.w97 = state.w149 & ~state.w24;
            state.w97 = state.w72 ^ state.w97;
            state.w97 = state.w97 & ~state.w2;
            state.w19 = state.w19 ^ state.w149;
            state.w97 = state.w19 ^ state.w97;
            state.w136 = state.w149 & ~state.w136;
            state.w136 = state.w158 ^ state.w136;
            state.w136 = state.w2 | state.w136;
            state.w183 = state.w149 & state.w183;
            state.w183 = state.w185 ^ state.w183;
            state.w136 = state.w183 ^ state.w136;
            // w33 & ~w5 is written to w183 and to w185 separately: w183 stays as it is until it is
            // XORed with w91, while w185 is at once extended with w122 and the w121 gate.
            state.w183 = state.w33 & ~state.w5;
            state.w185 = state.w33 & ~state.w5;
            state.w185 = state.w122 ^ state.w185;
            state.w185 = state.w185 & ~state.w121;
            // w154 still holds the caller's value here; it is first overwritten in the later w36 |
            // w44 stretch, so every read of w154 up to there sees the incoming word.
            state.w158 = state.w154 | state.w5;
            state.w19 = state.w33 & ~state.w158;
            state.w72 = state.w33 & ~state.w158;
            state.w72 = state.w122 ^ state.w72;
            state.w122 = state.w33 & ~state.w158;
            state.w122 = state.w158 ^ state.w122;
            state.w158 = state.w154 & state.w5;
            state.w95 = state.w5 & ~state.w154;
            state.w185 = state.w95 ^ state.w185;
            state.w185 = state.w51 | state.w185;
            state.w185 = state.w49 ^ state.w185;
            // w49 is rebuilt from scratch only after its earlier value was folded into w185 on the
            // line above.
            state.w49 = state.w33 & ~state.w95;
            state.w49 = state.w95 ^ state.w49;
            state.w49 = state.w121 & ~state.w49;
            state.w49 = state.w144 ^ state.w49;
            state.w49 = state.w51 | state.w49;
            // w5 & ~w95 with w95 = w5 & ~w154 reduces to w5 & w154: for w5=1, w154=1 the value
            // w95=0 gives 1, and with w154=0 the value w95=1 gives 0.
            state.w144 = state.w5 & ~state.w95;
            state.w102 = state.w121 | state.w144;
            state.w91 = state.w144 ^ state.w91;
            state.w177 = state.w91 ^ state.w177;
            state.w91 = state.w33 & state.w95;
            state.w91 = state.w95 ^ state.w91;
            state.w171 = state.w91 & state.w121;
            state.w171 = state.w144 ^ state.w171;
            state.w171 = state.w51 | state.w171;
            state.w66 = state.w91 ^ state.w66;
            state.w66 = state.w51 | state.w66;
            state.w144 = state.w121 | state.w91;
            state.w144 = state.w138 ^ state.w144;
            state.w171 = state.w144 ^ state.w171;
            state.w102 = state.w91 ^ state.w102;
            state.w102 = state.w102 & ~state.w51;
            // w91 becomes w154 ^ w5, dropping its earlier temporaries; nothing writes w91 again
            // until the last statement of transform, which reads this value.
            state.w91 = state.w154 ^ state.w5;
            state.w100 = state.w91 ^ state.w100;
            state.w100 = state.w100 & ~state.w121;
            state.w100 = state.w122 ^ state.w100;
            state.w102 = state.w100 ^ state.w102;
            // w123 & ~x keeps w123 only where the combined term is 0; the result is XORed with
            // w171 and folded into w135, which drives the stretch that follows together with w26,
            // w10, w34 and w105.
            state.w102 = state.w123 & ~state.w102;
            state.w102 = state.w171 ^ state.w102;
            state.w135 = state.w102 ^ state.w135;
            state.w102 = state.w26 & state.w135;
            state.w102 = state.w102 & ~state.w34;
            state.w102 = state.w105 | state.w102;
            // w171, w144 and later w114 hold the XOR, AND-NOT and OR of w10 and w135; the lines
            // below combine them with w26 and then gate the results by w34 and w105.
            state.w171 = state.w10 ^ state.w135;
            state.w100 = state.w26 & state.w171;
            state.w122 = state.w171 ^ state.w26;
            state.w144 = state.w10 & ~state.w135;
            state.w138 = state.w26 & state.w144;
            state.w138 = state.w10 ^ state.w138;
            state.w81 = state.w138 | state.w34;
            state.w81 = state.w10 ^ state.w81;
            state.w81 = state.w105 | state.w81;
            state.w142 = state.w26 & state.w144;
            state.w128 = state.w34 & ~state.w142;
            state.w128 = state.w10 ^ state.w128;
            state.w52 = state.w34 & ~state.w142;
            state.w52 = state.w171 ^ state.w52;
            state.w142 = state.w34 & state.w142;
            state.w142 = state.w26 ^ state.w142;
            state.w142 = state.w142 & ~state.w105;
            state.w142 = state.w52 ^ state.w142;
            state.w52 = state.w26 & ~state.w144;
            state.w52 = state.w135 ^ state.w52;
            state.w1 = state.w26 & ~state.w135;
            // (w26 & ~w135) ^ w135 equals w26 | w135: with w135=1 the AND is 0 and the XOR gives
            // 1, and with w135=0 the result is w26.
            state.w1 = state.w135 ^ state.w1;
            state.w148 = state.w1 & ~state.w34;
            state.w148 = state.w26 ^ state.w148;
            state.w148 = state.w105 | state.w148;
            state.w1 = state.w1 & ~state.w34;
            state.w175 = state.w135 & ~state.w175;
            state.w175 = state.w94 ^ state.w175;
            // After its fold, w37 is expanded with w7. For a bit with w7=1, w37=0: w175=1, w94=0,
            // w68=0, w101=0, w71=1, w127=1, w172=1. w127 and w172 come out equal, as do w68 and
            // w101, until w68, w127 and w172 are rewritten later.
            state.w37 = state.w175 ^ state.w37;
            state.w175 = state.w7 ^ state.w37;
            state.w94 = state.w7 & state.w37;
            state.w68 = state.w37 & ~state.w94;
            state.w101 = state.w37 & ~state.w7;
            state.w71 = state.w7 | state.w37;
            state.w127 = state.w71 & ~state.w37;
            state.w172 = state.w7 & ~state.w37;
            state.w167 = state.w135 & ~state.w167;
            state.w167 = state.w114 ^ state.w167;
            state.w89 = state.w167 ^ state.w89;
            // w167 becomes ((w26 & w135 & w10) ^ w144) & w34. w144 here is w10 & ~w135, which
            // never shares a set bit with the first term, so this XOR acts as an OR.
            state.w167 = state.w135 & state.w10;
            state.w167 = state.w26 & state.w167;
            state.w167 = state.w144 ^ state.w167;
            state.w167 = state.w34 & state.w167;
            state.w114 = state.w10 | state.w135;
            state.w166 = state.w26 & ~state.w114;
            state.w166 = state.w144 ^ state.w166;
            state.w166 = state.w166 & ~state.w34;
            state.w144 = state.w114 ^ state.w26;
            state.w167 = state.w144 ^ state.w167;
            state.w81 = state.w167 ^ state.w81;
            state.w100 = state.w114 ^ state.w100;
            state.w100 = state.w100 | state.w34;
            state.w100 = state.w138 ^ state.w100;
            // Reads the w60 built in the w149 run before XORing in w136, and the result is folded
            // into w67.
            state.w60 = state.w135 & ~state.w60;
            state.w60 = state.w136 ^ state.w60;
            state.w67 = state.w60 ^ state.w67;
            state.w60 = state.w26 & ~state.w135;
            state.w60 = state.w34 & ~state.w60;
            state.w136 = state.w26 & state.w135;
            state.w136 = state.w171 ^ state.w136;
            state.w136 = state.w136 | state.w34;
            state.w136 = state.w10 ^ state.w136;
            state.w136 = state.w136 & ~state.w105;
            state.w136 = state.w100 ^ state.w136;
            state.w136 = state.w2 & ~state.w136;
            state.w136 = state.w81 ^ state.w136;
            state.w134 = state.w136 ^ state.w134;
            state.w97 = state.w135 & ~state.w97;
            state.w97 = state.w56 ^ state.w97;
            state.w15 = state.w97 ^ state.w15;
            state.w97 = state.w135 & ~state.w10;
            // w135 & ~(w135 & ~w10) reduces to w135 & w10: for w135=1, w10=0 the inner term is 1
            // and w56 is 0, and with w10=1 the inner term is 0 and w56 is 1.
            state.w56 = state.w135 & ~state.w97;
            state.w56 = state.w34 & ~state.w56;
            state.w56 = state.w105 | state.w56;
            state.w56 = state.w128 ^ state.w56;
            state.w56 = state.w2 & ~state.w56;
            state.w1 = state.w97 ^ state.w1;
            state.w1 = state.w105 | state.w1;
            state.w1 = state.w166 ^ state.w1;
            state.w1 = state.w2 & state.w1;
            state.w1 = state.w142 ^ state.w1;
            state.w39 = state.w1 ^ state.w39;
            // w1 is reused again, as w39 & w31, after its earlier value was folded into w39; the
            // lines below expand w39 against w31, w47, w7 and w89 into partial products.
            state.w1 = state.w39 & state.w31;
            state.w142 = state.w47 & state.w1;
            state.w142 = state.w39 ^ state.w142;
            state.w142 = state.w89 & ~state.w142;
            state.w166 = state.w47 & state.w1;
            state.w128 = state.w47 & ~state.w39;
            state.w128 = state.w31 ^ state.w128;
            state.w128 = state.w128 | state.w89;
            state.w136 = state.w39 & state.w7;
            state.w81 = state.w7 & ~state.w136;
            state.w186 = state.w39 ^ state.w186;
            state.w100 = state.w47 & ~state.w39;
            state.w171 = state.w39 & ~state.w7;
            // w167 = w31 ^ w39 is shared by the w144, w82, w181, w168, w74, w165 and w178 terms
            // and keeps that value until it is overwritten with w26 & w97.
            state.w167 = state.w31 ^ state.w39;
            state.w144 = state.w47 & ~state.w167;
            state.w144 = state.w31 ^ state.w144;
            state.w144 = state.w89 & state.w144;
            state.w144 = state.w39 ^ state.w144;
            state.w82 = state.w47 & ~state.w167;
            state.w82 = state.w1 ^ state.w82;
            state.w82 = state.w82 & ~state.w89;
            state.w181 = state.w47 & state.w167;
            state.w168 = state.w47 & state.w167;
            state.w74 = state.w167 ^ state.w74;
            state.w74 = state.w74 & ~state.w89;
            state.w165 = state.w47 & ~state.w167;
            state.w176 = state.w39 & state.w15;
            state.w182 = state.w31 | state.w39;
            // w100 becomes (w31 | w39) ^ (w47 & ~w39); w111 and w142 must read it before w100 is
            // reused as w31 & ~w39.
            state.w100 = state.w182 ^ state.w100;
            state.w111 = state.w100 | state.w89;
            state.w111 = state.w168 ^ state.w111;
            state.w142 = state.w100 ^ state.w142;
            state.w182 = state.w47 & ~state.w182;
            state.w182 = state.w1 ^ state.w182;
            state.w74 = state.w182 ^ state.w74;
            state.w182 = state.w89 & state.w182;
            state.w1 = state.w7 & ~state.w39;
            state.w100 = state.w31 & ~state.w39;
            state.w181 = state.w100 ^ state.w181;
            state.w128 = state.w181 ^ state.w128;
            state.w181 = state.w100 | state.w89;
            state.w178 = state.w47 & ~state.w100;
            state.w174 = state.w100 ^ state.w174;
            state.w99 = state.w174 & ~state.w89;
            state.w99 = state.w186 ^ state.w99;
            state.w174 = state.w174 & ~state.w89;
            state.w174 = state.w31 ^ state.w174;
            // (w31 & ~w39) | w39 equals w31 | w39: a bit with w31=1, w39=0 keeps 1 from the first
            // term, and every bit with w39=1 becomes 1; w163, w165 and w168 read this wider value.
            state.w100 = state.w100 | state.w39;
            state.w163 = state.w47 & state.w100;
            state.w163 = state.w163 & ~state.w89;
            state.w165 = state.w100 ^ state.w165;
            state.w165 = state.w89 & state.w165;
            state.w165 = state.w168 ^ state.w165;
            state.w168 = state.w47 & state.w100;
            state.w168 = state.w100 ^ state.w168;
            state.w168 = state.w168 & ~state.w89;
            state.w168 = state.w186 ^ state.w168;
            state.w186 = state.w39 | state.w7;
            // (w39 | w7) & ~w7 equals w39 & ~w7, the same bits w171 took earlier in this stretch.
            state.w100 = state.w186 & ~state.w7;
            state.w113 = state.w15 | state.w100;
            state.w155 = state.w39 & ~state.w31;
            state.w166 = state.w155 ^ state.w166;
            state.w182 = state.w166 ^ state.w182;
            state.w166 = state.w166 & ~state.w89;
            state.w166 = state.w39 ^ state.w166;
            state.w178 = state.w155 ^ state.w178;
            state.w181 = state.w178 ^ state.w181;
            state.w178 = state.w47 & state.w155;
            state.w178 = state.w167 ^ state.w178;
            state.w163 = state.w178 ^ state.w163;
            // w64 starts from its w47 & w31 copy and takes in w155 = w39 & ~w31; for a bit with
            // w39=1, w31=0 the copy is 0 and w64 becomes 1.
            state.w64 = state.w155 ^ state.w64;
            state.w178 = state.w64 & ~state.w89;
            state.w178 = state.w155 ^ state.w178;
            state.w64 = state.w64 & ~state.w89;
            state.w64 = state.w47 ^ state.w64;
            state.w155 = state.w39 ^ state.w7;
            state.w167 = state.w26 & state.w97;
            state.w60 = state.w167 ^ state.w60;
            state.w60 = state.w60 & ~state.w105;
            state.w167 = state.w34 & ~state.w97;
            state.w167 = state.w122 ^ state.w167;
            state.w60 = state.w167 ^ state.w60;
            state.w56 = state.w60 ^ state.w56;
            // w56 finally takes in w33, which transform never writes, so this is the caller's
            // value.
            state.w56 = state.w56 ^ state.w33;
            state.w97 = state.w26 & ~state.w97;
            state.w97 = state.w114 ^ state.w97;
            state.w114 = state.w34 & ~state.w97;
            state.w114 = state.w52 ^ state.w114;
            state.w148 = state.w114 ^ state.w148;
            state.w148 = state.w2 & ~state.w148;
            state.w97 = state.w34 & state.w97;
            state.w97 = state.w138 ^ state.w97;
            state.w102 = state.w97 ^ state.w102;
            state.w148 = state.w102 ^ state.w148;
            // w45 is folded and at once copied as w7 & w45 into w148 and w102; the two copies
            // diverge when each is XORed with a different term in the w29 stretch.
            state.w45 = state.w148 ^ state.w45;
            state.w148 = state.w7 & state.w45;
            state.w102 = state.w7 & state.w45;
            // w127 here is still w7 & ~w37, so this gives w45 & ~(w7 & ~w37).
            state.w127 = state.w45 & ~state.w127;
            state.w19 = state.w91 ^ state.w19;
            state.w184 = state.w19 ^ state.w184;
            state.w183 = state.w91 ^ state.w183;
            state.w44 = state.w183 ^ state.w44;
            state.w49 = state.w44 ^ state.w49;
            state.w44 = state.w33 & ~state.w91;
            state.w44 = state.w154 ^ state.w44;
            state.w44 = state.w44 & ~state.w51;
            state.w44 = state.w72 ^ state.w44;
            state.w44 = state.w123 & ~state.w44;
            state.w44 = state.w49 ^ state.w44;
            state.w20 = state.w44 ^ state.w20;
            // (w4 | w20) & ~w4 leaves w20 & ~w4: w20=1, w4=0 gives 1, and any bit with w4=1 gives
            // 0. transform never writes w4, so every read sees the caller's word.
            state.w44 = state.w4 | state.w20;
            state.w44 = state.w44 & ~state.w4;
            state.w49 = state.w36 | state.w44;
            state.w49 = state.w4 ^ state.w49;
            // w36 | w44 is copied into w72, w154 and w183 because each gets a different next step;
            // w154 loses the caller's value here.
            state.w72 = state.w36 | state.w44;
            state.w154 = state.w36 | state.w44;
            state.w183 = state.w36 | state.w44;
            state.w19 = state.w4 & ~state.w20;
            state.w19 = state.w19 & ~state.w36;
            state.w19 = state.w44 ^ state.w19;
            state.w19 = state.w140 & ~state.w19;
            // w44 is rewritten three times in this stretch, as w20 & w4, then w20 & ~w4, then XOR
            // with w97, and each version must be read by w97, w138, w72 or w114 before the next
            // overwrite.
            state.w44 = state.w20 & state.w4;
            state.w97 = state.w4 & ~state.w44;
            state.w138 = state.w36 | state.w97;
            state.w138 = state.w44 ^ state.w138;
            state.w44 = state.w20 & ~state.w4;
            state.w72 = state.w44 ^ state.w72;
            state.w72 = state.w140 & ~state.w72;
            state.w114 = state.w44 & ~state.w36;
            state.w114 = state.w140 & ~state.w114;
            state.w44 = state.w44 & ~state.w36;
            state.w44 = state.w97 ^ state.w44;
            state.w72 = state.w44 ^ state.w72;
            state.w114 = state.w44 ^ state.w114;
            state.w44 = state.w140 & state.w20;
            state.w97 = state.w20 ^ state.w4;
            state.w154 = state.w97 ^ state.w154;
            state.w44 = state.w154 ^ state.w44;
            state.w154 = state.w140 & state.w97;
            state.w154 = state.w49 ^ state.w154;
            // w12 gates by AND, so only bits where w12 is 1 pass. The sum is then split on w124:
            // w19 gets w124 & ~x and w154 gets x & ~w124, so a bit set in both x and w124 ends up
            // in neither.
            state.w154 = state.w154 & state.w12;
            state.w49 = state.w36 | state.w97;
            state.w49 = state.w20 ^ state.w49;
            state.w19 = state.w49 ^ state.w19;
            state.w154 = state.w19 ^ state.w154;
            state.w19 = state.w124 & ~state.w154;
            state.w154 = state.w154 & ~state.w124;
            state.w49 = state.w36 | state.w97;
            state.w49 = state.w4 ^ state.w49;
            state.w52 = state.w140 & ~state.w49;
            state.w52 = state.w183 ^ state.w52;
            state.w52 = state.w12 & state.w52;
            state.w52 = state.w72 ^ state.w52;
            state.w19 = state.w52 ^ state.w19;
            // w63 is folded and then selects in forms like (w63 & y) ^ z or (w63 & ~y) ^ z. Where
            // w63 is 0 the result is z, and where it is 1 the result is y ^ z or ~y ^ z; for
            // example y=1, z=0, w63=1 gives 1.
            state.w63 = state.w19 ^ state.w63;
            state.w178 = state.w63 & state.w178;
            state.w178 = state.w166 ^ state.w178;
            state.w142 = state.w63 & state.w142;
            state.w142 = state.w181 ^ state.w142;
            state.w99 = state.w63 & ~state.w99;
            state.w99 = state.w168 ^ state.w99;
            state.w174 = state.w63 & ~state.w174;
            state.w174 = state.w163 ^ state.w174;
            state.w82 = state.w63 & ~state.w82;
            state.w82 = state.w74 ^ state.w82;
            state.w111 = state.w63 & state.w111;
            state.w111 = state.w165 ^ state.w111;
            state.w182 = state.w63 & ~state.w182;
            state.w182 = state.w128 ^ state.w182;
            state.w64 = state.w63 & state.w64;
            state.w64 = state.w144 ^ state.w64;
            state.w154 = state.w52 ^ state.w154;
            // w53 takes in the recombined w52 ^ w154 term and later gates the w29 stretch by AND
            // and AND-NOT.
            state.w53 = state.w154 ^ state.w53;
            state.w49 = state.w140 & ~state.w49;
            state.w49 = state.w4 ^ state.w49;
            state.w49 = state.w12 & ~state.w49;
            state.w49 = state.w44 ^ state.w49;
            state.w97 = state.w140 & state.w97;
            state.w97 = state.w138 ^ state.w97;
            state.w97 = state.w12 & state.w97;
            state.w97 = state.w114 ^ state.w97;
            state.w114 = state.w124 & ~state.w97;
            state.w114 = state.w49 ^ state.w114;
            // After the fold, (w11 & ~w41) ^ w41 equals w11 | w41: a bit with w41=1 gives 0^1=1,
            // and with w41=0 it gives w11.
            state.w11 = state.w114 ^ state.w11;
            state.w114 = state.w11 & ~state.w41;
            state.w114 = state.w41 ^ state.w114;
            state.w138 = state.w11 & state.w41;
            state.w44 = state.w11 & state.w41;
            state.w44 = state.w41 ^ state.w44;
            state.w154 = state.w44 & ~state.w134;
            state.w154 = state.w138 ^ state.w154;
            state.w44 = state.w44 & ~state.w134;
            state.w138 = state.w11 & ~state.w41;
            // w97 is completed with the w124 gate and XORed with w123, then expanded against w83
            // into OR, XOR, AND and AND-NOT forms that the w117 stretch masks.
            state.w97 = state.w97 & ~state.w124;
            state.w97 = state.w49 ^ state.w97;
            state.w97 = state.w97 ^ state.w123;
            state.w49 = state.w97 & ~state.w83;
            state.w52 = state.w49 | state.w83;
            state.w144 = state.w97 | state.w83;
            state.w128 = state.w67 | state.w144;
            state.w165 = state.w67 | state.w144;
            state.w74 = state.w97 ^ state.w83;
            state.w163 = state.w83 & state.w97;
            state.w168 = state.w83 & ~state.w97;
            state.w165 = state.w168 ^ state.w165;
            // w83 & ~(w83 & ~w97) reduces to w83 & w97, the same bits as w163 above.
            state.w181 = state.w83 & ~state.w168;
            state.w166 = state.w33 & state.w91;
            state.w166 = state.w158 ^ state.w166;
            state.w125 = state.w166 ^ state.w125;
            state.w125 = state.w125 & ~state.w51;
            state.w125 = state.w184 ^ state.w125;
            state.w125 = state.w123 & state.w125;
            state.w125 = state.w185 ^ state.w125;
            // w132 is folded, and w125 reads w0 before w0 is first rewritten further down, so this
            // XOR uses the caller's w0.
            state.w132 = state.w125 ^ state.w132;
            state.w125 = state.w0 ^ state.w132;
            state.w185 = state.w36 | state.w132;
            // w30 is an OR gate across this w132 stretch: a bit with w30=1 forces the term to 1
            // before it is XORed into w184, w166, w156 or w141.
            state.w184 = state.w132 & ~state.w48;
            state.w184 = state.w141 ^ state.w184;
            state.w184 = state.w30 | state.w184;
            state.w166 = state.w104 & ~state.w132;
            state.w166 = state.w187 ^ state.w166;
            state.w166 = state.w30 | state.w166;
            state.w156 = state.w132 & ~state.w156;
            state.w156 = state.w3 ^ state.w156;
            state.w184 = state.w156 ^ state.w184;
            state.w156 = state.w132 & state.w14;
            state.w156 = state.w18 ^ state.w156;
            state.w156 = state.w30 | state.w156;
            state.w156 = state.w125 ^ state.w156;
            state.w141 = state.w132 & ~state.w141;
            state.w141 = state.w48 ^ state.w141;
            state.w141 = state.w30 | state.w141;
            state.w48 = state.w132 & state.w104;
            state.w48 = state.w104 ^ state.w48;
            // (w48 & ~w30) ^ w48 equals w48 & w30: with w30=0 it gives w48 ^ w48 = 0, and with
            // w30=1 it gives 0 ^ w48.
            state.w125 = state.w48 & ~state.w30;
            state.w125 = state.w48 ^ state.w125;
            state.w125 = state.w125 | state.w38;
            state.w48 = state.w132 & ~state.w93;
            state.w18 = state.w108 & state.w48;
            state.w3 = state.w48 ^ state.w108;
            state.w3 = state.w3 & state.w36;
            state.w3 = state.w3 & ~state.w187;
            state.w158 = state.w48 & state.w36;
            state.w162 = state.w132 & ~state.w162;
            state.w162 = state.w137 ^ state.w162;
            state.w17 = state.w162 ^ state.w17;
            state.w125 = state.w17 ^ state.w125;
            // w112 is folded and w125 becomes w41 ^ w112. The lines below form products of w11,
            // w41 and w112, gated by w134 through OR (force to 1) and AND-NOT (force to 0).
            state.w112 = state.w125 ^ state.w112;
            state.w125 = state.w41 ^ state.w112;
            state.w17 = state.w125 ^ state.w11;
            state.w17 = state.w17 | state.w134;
            state.w162 = state.w11 & ~state.w125;
            state.w137 = state.w11 & ~state.w125;
            state.w137 = state.w125 ^ state.w137;
            state.w137 = state.w137 | state.w134;
            state.w19 = state.w112 & ~state.w41;
            state.w138 = state.w19 ^ state.w138;
            state.w138 = state.w134 & state.w138;
            state.w138 = state.w114 ^ state.w138;
            // For a bit with w112=1, w41=0, w11=1: w19 is 1, w112 & ~w19 gives 0, w11 & ~0 gives
            // 1, and 1 ^ w19 gives 0 before the OR with w134.
            state.w72 = state.w112 & ~state.w19;
            state.w72 = state.w11 & ~state.w72;
            state.w72 = state.w19 ^ state.w72;
            state.w72 = state.w72 | state.w134;
            state.w183 = state.w11 & state.w19;
            state.w183 = state.w183 & ~state.w134;
            state.w60 = state.w19 & ~state.w134;
            state.w60 = state.w11 ^ state.w60;
            state.w167 = state.w19 ^ state.w11;
            state.w122 = state.w167 | state.w134;
            state.w122 = state.w114 ^ state.w122;
            state.w114 = state.w11 & ~state.w19;
            state.w114 = state.w125 ^ state.w114;
            // Both this OR and the XOR on the next line read the same w114, so the OR has to come
            // first.
            state.w125 = state.w114 | state.w134;
            state.w114 = state.w114 ^ state.w134;
            state.w8 = state.w41 & ~state.w112;
            state.w162 = state.w8 ^ state.w162;
            state.w44 = state.w162 ^ state.w44;
            // w112 | w8 with w8 = w41 & ~w112 equals w112 | w41, so the three copies of w11 & w162
            // below are w11 & (w112 | w41).
            state.w162 = state.w112 | state.w8;
            state.w85 = state.w11 & state.w162;
            state.w85 = state.w8 ^ state.w85;
            state.w179 = state.w134 & state.w162;
            state.w179 = state.w167 ^ state.w179;
            state.w167 = state.w11 & state.w162;
            state.w167 = state.w19 ^ state.w167;
            state.w167 = state.w167 ^ state.w134;
            state.w160 = state.w11 & state.w162;
            state.w160 = state.w112 ^ state.w160;
            state.w160 = state.w160 | state.w134;
            state.w8 = state.w11 & state.w8;
            state.w8 = state.w19 ^ state.w8;
            state.w160 = state.w8 ^ state.w160;
            state.w8 = state.w11 & state.w112;
            state.w72 = state.w8 ^ state.w72;
            state.w8 = state.w11 & state.w112;
            state.w19 = state.w41 & state.w112;
            // w8 becomes (w41 & w112) ^ (w11 & w112), that is w112 & (w41 ^ w11).
            state.w8 = state.w19 ^ state.w8;
            state.w137 = state.w8 ^ state.w137;
            state.w19 = state.w19 ^ state.w11;
            state.w125 = state.w19 ^ state.w125;
            state.w19 = state.w112 | state.w41;
            state.w19 = state.w11 & ~state.w19;
            state.w19 = state.w162 ^ state.w19;
            state.w19 = state.w19 & ~state.w134;
            state.w19 = state.w85 ^ state.w19;
            state.w96 = state.w132 & ~state.w96;
            state.w96 = state.w98 ^ state.w96;
            state.w96 = state.w96 & ~state.w30;
            // From here w132 is combined with w93 and w108, with w36 and w187 as gates; w98, w85,
            // w162, w8, w153, w133 and w150 act as scratch in this stretch.
            state.w98 = state.w93 ^ state.w132;
            state.w158 = state.w98 ^ state.w158;
            state.w158 = state.w187 | state.w158;
            state.w85 = state.w108 & state.w132;
            state.w162 = state.w93 & state.w132;
            state.w85 = state.w162 ^ state.w85;
            state.w85 = state.w36 | state.w85;
            state.w8 = state.w108 & ~state.w162;
            state.w8 = state.w162 ^ state.w8;
            state.w8 = state.w8 & ~state.w187;
            state.w153 = state.w108 & ~state.w162;
            state.w153 = state.w48 ^ state.w153;
            state.w153 = state.w153 & ~state.w36;
            state.w133 = state.w108 & ~state.w162;
            state.w133 = state.w132 ^ state.w133;
            state.w153 = state.w133 ^ state.w153;
            state.w3 = state.w153 ^ state.w3;
            state.w3 = state.w140 | state.w3;
            state.w153 = state.w108 & state.w162;
            state.w153 = state.w48 ^ state.w153;
            state.w153 = state.w153 & ~state.w36;
            state.w133 = state.w132 & ~state.w162;
            // w162 is w93 & w132 here, so w132 & ~w162 equals w132 & ~w93 and w133 ends up as w108
            // & ~(w132 & ~w93).
            state.w133 = state.w108 & ~state.w133;
            state.w150 = state.w108 & state.w162;
            state.w150 = state.w36 | state.w150;
            state.w150 = state.w98 ^ state.w150;
            state.w8 = state.w150 ^ state.w8;
            state.w3 = state.w8 ^ state.w3;
            // w117 is folded and selects among the w83/w97 products, with w67 as an OR gate. For
            // example (w117 & ~w168) ^ w168 equals w117 | w168: with w117=1, w168=1 it gives
            // 0^1=1.
            state.w117 = state.w3 ^ state.w117;
            state.w52 = state.w117 & state.w52;
            state.w52 = state.w168 ^ state.w52;
            state.w52 = state.w67 | state.w52;
            state.w3 = state.w117 & ~state.w168;
            state.w3 = state.w168 ^ state.w3;
            state.w8 = state.w67 | state.w3;
            state.w150 = state.w117 & ~state.w168;
            state.w98 = state.w117 & state.w168;
            state.w98 = state.w83 ^ state.w98;
            state.w72 = state.w117 & state.w72;
            state.w72 = state.w125 ^ state.w72;
            state.w125 = state.w117 & state.w97;
            state.w125 = state.w74 ^ state.w125;
            state.w146 = state.w67 | state.w125;
            state.w126 = state.w67 | state.w125;
            state.w65 = state.w117 & state.w74;
            state.w128 = state.w65 ^ state.w128;
            state.w65 = state.w117 & state.w49;
            state.w143 = state.w117 & state.w97;
            state.w143 = state.w143 & ~state.w67;
            state.w143 = state.w98 ^ state.w143;
            state.w17 = state.w117 & ~state.w17;
            state.w17 = state.w60 ^ state.w17;
            // w161 gates by AND, or by AND after inversion, so bits where w161 is 0 come out 0 at
            // these steps for w17, w137 and w44.
            state.w17 = state.w161 & state.w17;
            state.w49 = state.w49 ^ state.w117;
            state.w49 = state.w67 | state.w49;
            state.w49 = state.w3 ^ state.w49;
            state.w3 = state.w117 & state.w168;
            state.w3 = state.w168 ^ state.w3;
            state.w3 = state.w3 & ~state.w67;
            state.w60 = state.w67 & ~state.w117;
            state.w168 = state.w117 & state.w168;
            state.w168 = state.w97 ^ state.w168;
            state.w168 = state.w67 | state.w168;
            state.w98 = state.w117 & ~state.w97;
            state.w98 = state.w83 ^ state.w98;
            state.w90 = state.w98 & state.w67;
            state.w90 = state.w125 ^ state.w90;
            state.w126 = state.w98 ^ state.w126;
            state.w163 = state.w117 & state.w163;
            state.w163 = state.w144 ^ state.w163;
            state.w146 = state.w163 ^ state.w146;
            state.w163 = state.w117 & ~state.w83;
            state.w163 = state.w97 ^ state.w163;
            state.w168 = state.w163 ^ state.w168;
            state.w160 = state.w117 & ~state.w160;
            state.w160 = state.w19 ^ state.w160;
            state.w163 = state.w117 & ~state.w97;
            state.w163 = state.w144 ^ state.w163;
            state.w183 = state.w117 & ~state.w183;
            state.w183 = state.w114 ^ state.w183;
            // w17 combines the w183 term with the w161-gated product and is folded into w14; after
            // that w17 is reused for a new w74/w181 term.
            state.w17 = state.w183 ^ state.w17;
            state.w14 = state.w17 ^ state.w14;
            state.w17 = state.w117 & ~state.w74;
            state.w17 = state.w181 ^ state.w17;
            state.w17 = state.w67 | state.w17;
            state.w17 = state.w163 ^ state.w17;
            state.w163 = state.w117 & state.w97;
            state.w163 = state.w97 ^ state.w163;
            state.w8 = state.w163 ^ state.w8;
            state.w167 = state.w167 | state.w117;
            state.w167 = state.w19 ^ state.w167;
            state.w137 = state.w117 & ~state.w137;
            state.w137 = state.w138 ^ state.w137;
            state.w137 = state.w137 & state.w161;
            state.w137 = state.w72 ^ state.w137;
            // w105 is folded here; all the earlier w105 gates in the w135 stretch used the
            // caller's value.
            state.w105 = state.w137 ^ state.w105;
            state.w44 = state.w117 & state.w44;
            state.w44 = state.w154 ^ state.w44;
            state.w44 = state.w161 & ~state.w44;
            state.w44 = state.w160 ^ state.w44;
            state.w44 = state.w44 ^ state.w76;
            // ~ flips every bit of the word, so once w160 is set, w44 ^ w160 has all bits set.
            state.w160 = ~state.w44;
            state.w122 = state.w117 & ~state.w122;
            state.w122 = state.w179 ^ state.w122;
            state.w122 = state.w161 & ~state.w122;
            state.w122 = state.w167 ^ state.w122;
            // The same fold-then-complement pattern runs for w122 and w167. The w36 folded in
            // first is still the caller's value, since w36 is first rewritten after the second w5
            // stretch.
            state.w122 = state.w122 ^ state.w36;
            state.w167 = ~state.w122;
            state.w74 = state.w74 ^ state.w117;
            state.w52 = state.w74 ^ state.w52;
            state.w147 = state.w132 & state.w147;
            state.w147 = state.w187 ^ state.w147;
            state.w141 = state.w147 ^ state.w141;
            state.w141 = state.w38 | state.w141;
            state.w147 = state.w108 & state.w132;
            state.w147 = state.w132 ^ state.w147;
            state.w147 = state.w147 & ~state.w36;
            state.w147 = state.w93 ^ state.w147;
            state.w147 = state.w187 | state.w147;
            state.w74 = state.w108 & ~state.w132;
            state.w74 = state.w74 & ~state.w36;
            // w0 is first rewritten only now, after its incoming value was read into w125; from
            // here it flows into w166, then w141, then the w51 fold.
            state.w0 = state.w132 & ~state.w0;
            state.w0 = state.w27 ^ state.w0;
            state.w166 = state.w0 ^ state.w166;
            state.w141 = state.w166 ^ state.w141;
            // w51 is folded here, so every OR and AND-NOT gate on w51 above used the caller's
            // value; the new w51 then combines with w56 and later with w5.
            state.w51 = state.w141 ^ state.w51;
            state.w141 = state.w51 & ~state.w56;
            state.w166 = state.w51 & ~state.w56;
            state.w73 = state.w132 & ~state.w73;
            state.w73 = state.w104 ^ state.w73;
            state.w73 = state.w73 & ~state.w30;
            state.w130 = state.w132 & ~state.w130;
            state.w130 = state.w57 ^ state.w130;
            state.w96 = state.w130 ^ state.w96;
            state.w96 = state.w96 & ~state.w38;
            state.w96 = state.w184 ^ state.w96;
            state.w55 = state.w96 ^ state.w55;
            state.w174 = state.w55 & ~state.w174;
            state.w174 = state.w182 ^ state.w174;
            // w124 is folded from the w55-selected term and w174 takes its complement; every
            // earlier w124 gate, including the one in the first w1 chain, read the incoming value.
            // The same pattern follows for w64/w82, after XOR with w187, and for w86/w178.
            state.w124 = state.w174 ^ state.w124;
            state.w174 = ~state.w124;
            state.w64 = state.w55 & state.w64;
            state.w64 = state.w82 ^ state.w64;
            state.w64 = state.w64 ^ state.w187;
            state.w82 = ~state.w64;
            state.w178 = state.w55 & ~state.w178;
            state.w178 = state.w111 ^ state.w178;
            state.w86 = state.w178 ^ state.w86;
            state.w178 = ~state.w86;
            state.w99 = state.w55 & state.w99;
            state.w99 = state.w142 ^ state.w99;
            // w10 is written only here, so its uses in the w135 stretch saw the caller's value.
            state.w10 = state.w99 ^ state.w10;
            // w99 starts as w132 ^ w108 for w85 and is then rebuilt as w93 | w132, which the w162
            // and w18 chains read.
            state.w99 = state.w132 ^ state.w108;
            state.w85 = state.w99 ^ state.w85;
            state.w99 = state.w93 | state.w132;
            state.w142 = state.w108 & ~state.w99;
            state.w142 = state.w162 ^ state.w142;
            state.w162 = state.w108 & state.w99;
            state.w162 = state.w99 ^ state.w162;
            state.w162 = state.w36 | state.w162;
            state.w162 = state.w142 ^ state.w162;
            state.w18 = state.w99 ^ state.w18;
            state.w18 = state.w18 & ~state.w187;
            state.w18 = state.w162 ^ state.w18;
            state.w162 = state.w108 & ~state.w99;
            state.w162 = state.w93 ^ state.w162;
            state.w162 = state.w162 & ~state.w36;
            state.w162 = state.w180 ^ state.w162;
            state.w158 = state.w162 ^ state.w158;
            state.w162 = state.w108 & ~state.w99;
            state.w162 = state.w48 ^ state.w162;
            state.w162 = state.w162 & state.w36;
            state.w162 = state.w93 ^ state.w162;
            state.w147 = state.w162 ^ state.w147;
            state.w147 = state.w147 | state.w140;
            state.w147 = state.w18 ^ state.w147;
            // w5 takes in a second term here, after the four-way XOR at the start, and is then
            // expanded against w21, w84, w51 and w56. For w5=1, w56=0, w51=1: w18=1,
            // w48=w18^w51=0, w180=1, w0=1, w179=0.
            state.w5 = state.w147 ^ state.w5;
            state.w147 = state.w5 & ~state.w84;
            state.w18 = state.w5 & ~state.w56;
            // w5 & ~w18 with w18 = w5 & ~w56 equals w5 & w56, so w162 becomes w51 & ~(w5 & w56).
            state.w162 = state.w5 & ~state.w18;
            state.w162 = state.w51 & ~state.w162;
            state.w166 = state.w18 ^ state.w166;
            state.w48 = state.w18 ^ state.w51;
            state.w180 = state.w51 & state.w18;
            state.w142 = state.w51 & state.w18;
            state.w111 = state.w5 & ~state.w84;
            state.w111 = state.w21 ^ state.w111;
            state.w182 = state.w5 & ~state.w21;
            state.w96 = state.w5 ^ state.w21;
            state.w184 = state.w84 | state.w96;
            state.w130 = state.w96 & ~state.w84;
            state.w57 = state.w84 | state.w96;
            state.w104 = state.w96 & ~state.w84;
            state.w0 = state.w51 & state.w5;
            state.w179 = state.w51 & ~state.w5;
            state.w154 = state.w84 | state.w5;
            state.w154 = state.w96 ^ state.w154;
            // w96 is first w21 | w5 and is read by w137. It is then narrowed to w5 & ~w21 and read
            // by w72, and w137 is finally XORed with that narrowed value, so these lines must keep
            // their order.
            state.w96 = state.w21 | state.w5;
            state.w137 = state.w84 | state.w96;
            state.w96 = state.w96 & ~state.w21;
            state.w72 = state.w84 | state.w96;
            state.w137 = state.w96 ^ state.w137;
            state.w96 = state.w51 & state.w5;
            state.w138 = state.w51 & ~state.w5;
            state.w19 = state.w56 | state.w5;
            state.w163 = state.w19 ^ state.w51;
            state.w181 = state.w51 & ~state.w19;
            state.w181 = state.w56 ^ state.w181;
            state.w183 = state.w51 & ~state.w19;
            state.w141 = state.w19 ^ state.w141;
            state.w141 = state.w97 & ~state.w141;
            state.w19 = state.w51 & ~state.w5;
            state.w19 = state.w18 ^ state.w19;
            // w114 = w5 & w21, so w144 = w21 & ~w114 is w21 & ~w5, and that term feeds w184, w104
            // and w98.
            state.w114 = state.w5 & state.w21;
            state.w144 = state.w21 & ~state.w114;
            state.w184 = state.w144 ^ state.w184;
            state.w104 = state.w144 ^ state.w104;
            state.w98 = state.w84 | state.w144;
            state.w98 = state.w144 ^ state.w98;
            state.w139 = state.w114 ^ state.w139;
            // w114 becomes w56 & ~w5 and feeds w162, w96, w142, w125, w70, w138 and w157. It never
            // shares a set bit with w5, so w114 | w5 below equals w114 ^ w5.
            state.w114 = state.w56 & ~state.w5;
            state.w144 = state.w51 & ~state.w114;
            state.w162 = state.w114 ^ state.w162;
            state.w96 = state.w114 ^ state.w96;
            state.w142 = state.w114 ^ state.w142;
            state.w125 = state.w114 | state.w5;
            state.w180 = state.w125 ^ state.w180;
            state.w144 = state.w125 ^ state.w144;
            state.w144 = state.w97 & state.w144;
            state.w125 = state.w51 & ~state.w114;
            state.w125 = state.w114 ^ state.w125;
            state.w70 = state.w51 & state.w114;
            state.w70 = state.w18 ^ state.w70;
            state.w138 = state.w114 ^ state.w138;
            state.w157 = state.w114 ^ state.w51;
            state.w88 = state.w51 & state.w5;
            state.w88 = state.w56 ^ state.w88;
            state.w87 = state.w56 ^ state.w5;
            state.w43 = state.w51 & state.w87;
            state.w43 = state.w56 ^ state.w43;
            state.w92 = state.w87 ^ state.w51;
            state.w179 = state.w87 ^ state.w179;
            state.w87 = state.w21 & ~state.w5;
            state.w147 = state.w87 ^ state.w147;
            state.w69 = state.w5 ^ state.w84;
            // (w93 | w132) & ~w132 leaves w93 & ~w132. w36 is then overwritten for the first time
            // in transform, so every earlier read of w36 saw the caller's word.
            state.w99 = state.w99 & ~state.w132;
            state.w36 = state.w36 | state.w99;
            state.w36 = state.w133 ^ state.w36;
            state.w36 = state.w36 & ~state.w187;
            state.w133 = state.w108 & ~state.w132;
            state.w133 = state.w132 ^ state.w133;
            state.w153 = state.w133 ^ state.w153;
            state.w36 = state.w153 ^ state.w36;
            state.w36 = state.w36 & ~state.w140;
            state.w36 = state.w158 ^ state.w36;
            // w115 is folded and paired with w89 into XOR, OR and AND-NOT copies. w35 = (w89 &
            // ~w115) ^ w89 equals w89 & w115; it is then masked by w112 and used inverted to mask
            // w134.
            state.w115 = state.w36 ^ state.w115;
            state.w36 = state.w89 & ~state.w115;
            state.w158 = state.w89 ^ state.w115;
            state.w153 = state.w115 | state.w89;
            state.w133 = state.w89 & ~state.w115;
            state.w118 = state.w115 | state.w89;
            state.w109 = state.w89 & ~state.w115;
            state.w35 = state.w89 & ~state.w115;
            state.w35 = state.w89 ^ state.w35;
            state.w35 = state.w35 & state.w112;
            state.w35 = state.w134 & ~state.w35;
            state.w78 = state.w132 & ~state.w78;
            state.w78 = state.w27 ^ state.w78;
            state.w73 = state.w78 ^ state.w73;
            state.w73 = state.w73 | state.w38;
            state.w73 = state.w156 ^ state.w73;
            // w29 is folded, and the final stretch expands it against w37, w7 and w71. w45 enters
            // by OR, AND and AND-NOT, and w53 gates the results before they are combined.
            state.w29 = state.w73 ^ state.w29;
            state.w73 = state.w71 & ~state.w29;
            state.w73 = state.w37 ^ state.w73;
            state.w73 = state.w45 | state.w73;
            // (w172 & ~w29) ^ w172 equals w172 & w29: with w29=0 it gives w172 ^ w172 = 0, and
            // with w29=1 it gives 0 ^ w172.
            state.w156 = state.w172 & ~state.w29;
            state.w156 = state.w172 ^ state.w156;
            state.w78 = state.w156 & ~state.w45;
            state.w182 = state.w182 & state.w29;
            state.w182 = state.w98 ^ state.w182;
            state.w182 = state.w37 & state.w182;
            state.w27 = state.w29 | state.w71;
            state.w27 = state.w7 ^ state.w27;
            state.w27 = state.w45 & ~state.w27;
            state.w130 = state.w29 & ~state.w130;
            state.w130 = state.w137 ^ state.w130;
            state.w137 = state.w101 & ~state.w29;
            // (w29 | w37) ^ w37 equals w29 & ~w37: w29=1, w37=0 gives 1, w29=1, w37=1 gives 1^1=0,
            // and w29=0 gives 0.
            state.w151 = state.w29 | state.w37;
            state.w151 = state.w37 ^ state.w151;
            state.w78 = state.w151 ^ state.w78;
            state.w148 = state.w151 ^ state.w148;
            state.w148 = state.w53 & ~state.w148;
            state.w148 = state.w78 ^ state.w148;
            state.w151 = state.w151 & ~state.w45;
            state.w78 = state.w29 | state.w7;
            state.w110 = state.w45 & ~state.w78;
            state.w110 = state.w101 ^ state.w110;
            state.w110 = state.w53 & state.w110;
            state.w13 = state.w45 & ~state.w78;
            state.w13 = state.w137 ^ state.w13;
            state.w110 = state.w13 ^ state.w110;
            state.w78 = state.w45 & ~state.w78;
            state.w78 = state.w37 ^ state.w78;
            state.w78 = state.w53 & ~state.w78;
            state.w68 = state.w29 | state.w68;
            state.w68 = state.w71 ^ state.w68;
            state.w127 = state.w68 ^ state.w127;
            state.w78 = state.w127 ^ state.w78;
            // w127 is reused as w175 ^ w29, where w175 still holds w7 ^ w37 from the w37
            // expansion.
            state.w127 = state.w175 ^ state.w29;
            state.w151 = state.w127 ^ state.w151;
            state.w184 = state.w184 & ~state.w29;
            state.w184 = state.w98 ^ state.w184;
            state.w184 = state.w37 & ~state.w184;
            state.w98 = state.w94 & ~state.w29;
            state.w98 = state.w172 ^ state.w98;
            state.w102 = state.w98 ^ state.w102;
            state.w102 = state.w53 & state.w102;
            state.w73 = state.w98 ^ state.w73;
            state.w94 = state.w94 & ~state.w29;
            state.w94 = state.w45 & ~state.w94;
            state.w94 = state.w127 ^ state.w94;
            state.w111 = state.w29 & state.w111;
            state.w111 = state.w69 ^ state.w111;
            state.w69 = state.w45 | state.w29;
            state.w102 = state.w69 ^ state.w102;
            state.w57 = state.w29 | state.w57;
            state.w57 = state.w87 ^ state.w57;
            state.w57 = state.w37 & state.w57;
            state.w57 = state.w111 ^ state.w57;
            state.w87 = state.w29 & state.w87;
            state.w87 = state.w72 ^ state.w87;
            state.w87 = state.w37 & ~state.w87;
            state.w87 = state.w130 ^ state.w87;
            state.w130 = state.w172 & ~state.w29;
            state.w130 = state.w175 ^ state.w130;
            state.w130 = state.w130 & ~state.w45;
            state.w130 = state.w156 ^ state.w130;
            state.w130 = state.w53 & ~state.w130;
            state.w147 = state.w29 & state.w147;
            state.w147 = state.w154 ^ state.w147;
            state.w184 = state.w147 ^ state.w184;
            state.w104 = state.w29 & ~state.w104;
            state.w104 = state.w139 ^ state.w104;
            state.w182 = state.w104 ^ state.w182;
            state.w104 = state.w71 & ~state.w29;
            state.w104 = state.w101 ^ state.w104;
            state.w104 = state.w104 & ~state.w45;
            state.w104 = state.w127 ^ state.w104;
            state.w130 = state.w104 ^ state.w130;
            state.w175 = state.w29 | state.w175;
            state.w175 = state.w71 ^ state.w175;
            state.w27 = state.w175 ^ state.w27;
            state.w27 = state.w53 & ~state.w27;
            state.w27 = state.w151 ^ state.w27;
            // (w7 & ~w29) ^ w7 equals w7 & w29; it is then cleared where w45 is 1 and XORed with
            // w29 before the w53 gate.
            state.w151 = state.w7 & ~state.w29;
            state.w151 = state.w7 ^ state.w151;
            state.w151 = state.w151 & ~state.w45;
            state.w151 = state.w29 ^ state.w151;
            state.w151 = state.w53 & state.w151;
            state.w151 = state.w73 ^ state.w151;
            // w172 is still w7 & ~w37 here, so it becomes w7 & ~w37 & ~w29 & w45 before the w53
            // AND-NOT gate and the XOR with w94.
            state.w172 = state.w172 & ~state.w29;
            state.w172 = state.w172 & state.w45;
            state.w172 = state.w53 & ~state.w172;
            state.w172 = state.w94 ^ state.w172;
            // w94 is reused as w108 & w93 & ~w132 and shared by the w185 and w74 chains, which are
            // XORed together and folded into w23.
            state.w94 = state.w93 & ~state.w132;
            state.w94 = state.w108 & state.w94;
            state.w185 = state.w94 ^ state.w185;
            state.w185 = state.w187 | state.w185;
            state.w185 = state.w99 ^ state.w185;
            // Clears the w185 term wherever w140 is 1; transform never writes w140, so this is the
            // caller's word.
            state.w185 = state.w185 & ~state.w140;
            state.w74 = state.w94 ^ state.w74;
            state.w74 = state.w187 | state.w74;
            state.w74 = state.w85 ^ state.w74;
            state.w185 = state.w74 ^ state.w185;
            state.w23 = state.w185 ^ state.w23;
            // Reads the w91 set to w154 ^ w5 in the w149 stretch, not the caller's w91, because
            // that XOR is the last write to w91 before this line.
            state.w91 = state.w33 & ~state.w91;
        }
}

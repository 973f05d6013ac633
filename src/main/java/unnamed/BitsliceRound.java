/*
 * Applies one fixed, branch-free Boolean circuit to the integer word fields of a CipherState,
 * using only XOR, AND, OR and AND-NOT, so each bit position of the words is computed independently
 * of the others. The CipherState comes in through the constructor and is rewritten in place by
 * every call, so successive calls, and anyone else holding the same state, see the accumulated
 * result. Some words are only read, some are read as inputs and then reused as temporaries, and
 * some have a computed value folded in by XOR; because the same names are reused this way, the
 * order of the statements is part of the result. The body runs in stages, each driven by one
 * freshly updated word (w42, w38, w55, w61, w29, w44, w23, w117, w24, w115, w40, w26) selecting
 * among words prepared by earlier stages.
 */
package unnamed;

/**
 * Keeps no fields of its own beyond the CipherState reference, so two instances built on the same
 * state object act on the same words, and a call on either advances that shared state for both.
 */
final class BitsliceRound implements BlockTransform
{
    /**
     * The state is neither copied nor replaced after construction; every read and write in
     * transform goes through this one reference, so the caller sees the results by reading the
     * same CipherState afterwards, and a second call applies the circuit to the already updated
     * words.
     */
    private CipherState state;

    /**
     * The reference is stored as given, with no null check; a null state is accepted here and only
     * surfaces as a NullPointerException at the first field access inside transform.
     */
    BitsliceRound(CipherState state)
    {
        this.state = state;
    }

    // Bitsliced round on the shared state words; the byte buffers are not read or written here.
    @Override
    public final void transform(final byte[] input, byte[] output)
    {
        // The first three steps compute w83 = w140 ^ (w164 & ~(w81 ^ w83)) in place from the entry
        // values of those words. With four-bit words w81 = 0110, w83 = 0011, w164 = 1111 and w140
        // = 0001, the XOR gives 0101, the AND-NOT gives 1010 and the final XOR gives 1011.
        state.w83 = state.w81 ^ state.w83;
        state.w83 = state.w164 & ~state.w83;
        state.w83 = state.w140 ^ state.w83;
        // w31 changes by XOR with that value, and every later read of w31 sees the new word. w83
        // is then reused for w15 | w31, a value nothing overwrites until w178 is XORed into it in
        // the w23 stage much further down.
        state.w31 = state.w83 ^ state.w31;
        state.w83 = state.w15 | state.w31;
        // The following steps build a family of words that depend only on w39, w31, w63 and w15,
        // with w147 and w85 also changed by XOR with two of them. Most of these words are read
        // only after w55 has been computed, where w55, w47 and w89 pick among them per bit, so
        // each must survive untouched until then.
        state.w140 = state.w63 | state.w31;
        state.w81 = state.w31 & state.w63;
        state.w18 = state.w39 & state.w81;
        state.w155 = state.w63 ^ state.w31;
        // Words shaped x ^ (w39 & ~y) or x ^ (w39 & y) act as a per-bit choice: where w39 is 0 the
        // result is x, where it is 1 it is x ^ ~y or x ^ y. For w63 = 0110 and w31 = 0011, w140 =
        // 0111 and w155 = 0101; with w39 = 1100, w39 & ~w155 = 1000 and w153 becomes 1111.
        state.w153 = state.w39 & ~state.w155;
        state.w153 = state.w140 ^ state.w153;
        state.w48 = state.w39 & state.w155;
        state.w48 = state.w155 ^ state.w48;
        state.w160 = state.w39 & ~state.w155;
        state.w95 = state.w155 ^ state.w39;
        state.w58 = state.w39 & ~state.w31;
        state.w178 = state.w39 & state.w31;
        state.w178 = state.w140 ^ state.w178;
        state.w140 = state.w39 & state.w31;
        state.w140 = state.w81 ^ state.w140;
        // w81 is reused for w31 & w15, and that value is held until w7 is known, where w7 & ~w81
        // clears those bits from w7.
        state.w81 = state.w31 & state.w15;
        state.w179 = state.w63 & ~state.w31;
        state.w180 = state.w39 & ~state.w179;
        state.w181 = state.w179 | state.w31;
        state.w182 = state.w39 & state.w181;
        state.w182 = state.w179 ^ state.w182;
        // w147 is updated by XOR with its own entry value rather than overwritten; since w181 =
        // (w63 & ~w31) | w31, the amount folded in is w63 | w31.
        state.w147 = state.w181 ^ state.w147;
        state.w181 = state.w39 & state.w181;
        state.w181 = state.w155 ^ state.w181;
        state.w179 = state.w39 & ~state.w179;
        state.w155 = state.w39 & state.w31;
        state.w155 = state.w63 ^ state.w155;
        state.w183 = state.w39 & ~state.w31;
        state.w184 = state.w31 & ~state.w63;
        state.w185 = state.w31 & ~state.w184;
        state.w180 = state.w185 ^ state.w180;
        // w185 here equals w31 & ~(w31 & ~w63), i.e. w31 & w63, so w85 changes by exactly that;
        // with w31 = 0011 and w63 = 0110, w184 = 0001 and w185 = 0010.
        state.w85 = state.w185 ^ state.w85;
        state.w185 = state.w39 & ~state.w184;
        state.w185 = state.w184 ^ state.w185;
        state.w183 = state.w184 ^ state.w183;
        state.w186 = state.w39 & ~state.w184;
        state.w186 = state.w31 ^ state.w186;
        state.w187 = state.w184 ^ state.w39;
        // w145 takes w24 at its entry value, because w24 is replaced only much later in the body.
        // The next four steps compute w188 = w170 ^ (w40 & ~(w62 ^ (w145 & w149))), so w40 chooses
        // per bit between w170 and w170 ^ ~(w62 ^ (w145 & w149)).
        state.w145 = state.w24 ^ state.w145;
        state.w188 = state.w145 & state.w149;
        state.w188 = state.w62 ^ state.w188;
        state.w188 = state.w40 & ~state.w188;
        state.w188 = state.w170 ^ state.w188;
        state.w107 = state.w188 ^ state.w107;
        // w37 ends as its entry value XOR the new w107, so it absorbs both w188 and w107's own
        // entry value; this folding of a result into a named word recurs throughout, and each such
        // word holds its new value for the rest of the body.
        state.w37 = state.w107 ^ state.w37;
        // w120 becomes w77 ^ (w40 & ~(w145 ^ w120)) and is then cleared wherever w32 is set; w32
        // and w40 are still at their entry values, as both are updated only late in the body.
        state.w120 = state.w145 ^ state.w120;
        state.w120 = state.w40 & ~state.w120;
        state.w120 = state.w77 ^ state.w120;
        state.w120 = state.w120 & ~state.w32;
        // w25 and then w103 take the new w145 by XOR, and w89 absorbs w103 ^ w120; from here on
        // w89 serves as a per-bit mask in many later selections.
        state.w25 = state.w145 ^ state.w25;
        state.w103 = state.w25 ^ state.w103;
        state.w120 = state.w103 ^ state.w120;
        state.w89 = state.w120 ^ state.w89;
        // w0 is cleared where w129 is set, using w129's entry value since w129 is updated only
        // later. This w0 is read three times, through w169 here, in the w19 chain and in the w71
        // chain, and all three reads come before w0 is overwritten with a value that does not
        // depend on it.
        state.w0 = state.w0 & ~state.w129;
        state.w169 = state.w0 ^ state.w169;
        state.w109 = state.w169 ^ state.w109;
        // w109 becomes w16 ^ (w75 & ~(w169 ^ w109)) and is folded into w42; w109 is then reused as
        // w152 ^ w42 for the w166 chain.
        state.w109 = state.w75 & ~state.w109;
        state.w109 = state.w16 ^ state.w109;
        state.w42 = state.w109 ^ state.w42;
        state.w109 = state.w152 ^ state.w42;
        // From the new w42 a run of products is formed, mostly shaped a ^ (w42 & b) and then
        // passed through w26 & x or w26 & ~x. w124 is ORed in or masked out at its entry value,
        // and the results reach w7, w47, w161 and w21; w124 itself is updated only later, so
        // moving any of these steps past that point would change what they compute.
        state.w80 = state.w42 & ~state.w80;
        state.w141 = state.w42 & state.w141;
        state.w141 = state.w151 ^ state.w141;
        state.w141 = state.w26 & ~state.w141;
        state.w151 = state.w42 & ~state.w34;
        state.w151 = state.w13 ^ state.w151;
        state.w151 = state.w26 & state.w151;
        state.w13 = state.w42 & state.w50;
        state.w13 = state.w59 ^ state.w13;
        state.w144 = state.w42 & state.w144;
        state.w144 = state.w26 & state.w144;
        state.w144 = state.w80 ^ state.w144;
        // Where w124 is 1 the OR forces w144 to 1 regardless of the products above, so for those
        // bits w21 later changes by ~w27 rather than by w27 ^ w144.
        state.w144 = state.w124 | state.w144;
        state.w78 = state.w42 & state.w78;
        state.w78 = state.w138 ^ state.w78;
        state.w27 = state.w42 & state.w27;
        state.w27 = state.w26 & ~state.w27;
        state.w165 = state.w42 & ~state.w165;
        state.w165 = state.w152 ^ state.w165;
        state.w165 = state.w26 & ~state.w165;
        state.w165 = state.w78 ^ state.w165;
        state.w165 = state.w124 | state.w165;
        state.w52 = state.w42 & ~state.w52;
        state.w52 = state.w137 ^ state.w52;
        state.w141 = state.w52 ^ state.w141;
        state.w165 = state.w141 ^ state.w165;
        state.w7 = state.w165 ^ state.w7;
        // w81 still holds w31 & w15, so this removes those bits from w7. The next five words are
        // the basic two-input combinations of w7 and w37; with w7 = 1100 and w37 = 1010 they are
        // w165 = 0100, w141 = 1110, w52 = 0100, w137 = 1000 and w78 = 0010, and they are kept
        // until the updated w61 is combined with them.
        state.w81 = state.w7 & ~state.w81;
        state.w165 = state.w7 & ~state.w37;
        state.w141 = state.w37 | state.w7;
        state.w52 = state.w141 & ~state.w37;
        state.w137 = state.w7 & state.w37;
        state.w78 = state.w37 & ~state.w7;
        state.w79 = state.w42 & state.w79;
        state.w79 = state.w106 ^ state.w79;
        state.w151 = state.w79 ^ state.w151;
        state.w151 = state.w124 | state.w151;
        state.w110 = state.w42 & ~state.w110;
        state.w110 = state.w116 ^ state.w110;
        state.w110 = state.w26 & state.w110;
        state.w110 = state.w13 ^ state.w110;
        state.w151 = state.w110 ^ state.w151;
        state.w47 = state.w151 ^ state.w47;
        // w85 here becomes w47 & ~w85, using the w85 changed earlier by w31 & w63, and is held
        // until w179 is XORed into it once w55 is known.
        state.w85 = state.w47 & ~state.w85;
        state.w166 = state.w42 & state.w166;
        state.w166 = state.w35 ^ state.w166;
        state.w166 = state.w26 & state.w166;
        state.w166 = state.w109 ^ state.w166;
        state.w142 = state.w42 & ~state.w142;
        state.w142 = state.w118 ^ state.w142;
        state.w73 = state.w42 & ~state.w73;
        state.w73 = state.w69 ^ state.w73;
        state.w73 = state.w26 & ~state.w73;
        state.w73 = state.w142 ^ state.w73;
        state.w73 = state.w73 & ~state.w124;
        state.w73 = state.w166 ^ state.w73;
        // w161 absorbs the w73 result and stays fixed from here on, serving as an OR or mask term
        // in the w117 stage; w73 is immediately reused as w161 | w134 and held until w147 is XORed
        // into it there.
        state.w161 = state.w73 ^ state.w161;
        state.w73 = state.w161 | state.w134;
        state.w3 = state.w3 & ~state.w42;
        state.w3 = state.w138 ^ state.w3;
        state.w27 = state.w3 ^ state.w27;
        state.w144 = state.w27 ^ state.w144;
        state.w21 = state.w144 ^ state.w21;
        // w19 becomes w131 ^ (w117 & ~(w19 & ~w0)) with w117 at its entry value, and is folded
        // into w128 and then w38; w117 is replaced only later, so these early reads of w117 see
        // the old word.
        state.w19 = state.w19 & ~state.w0;
        state.w19 = state.w117 & ~state.w19;
        state.w19 = state.w131 ^ state.w19;
        state.w128 = state.w19 ^ state.w128;
        state.w38 = state.w128 ^ state.w38;
        // The new w38 is combined with many words, and the results are mostly passed through w54,
        // w132, w76, w56 and w46 as OR terms or masks, all at their values from before they are
        // later replaced. The outputs are folded into w111, w112, w51, w9 and w55.
        state.w128 = state.w38 & ~state.w66;
        state.w128 = state.w43 ^ state.w128;
        // Order matters: w19 must read w128 before the next step overwrites it. With w128 = 1100
        // and w54 = 1010 this gives w19 = 0100 and w128 = 1110, and that w128 is held until w66 is
        // XORed into it further down.
        state.w19 = state.w128 & ~state.w54;
        state.w128 = state.w54 | state.w128;
        state.w131 = state.w157 ^ state.w38;
        state.w144 = state.w131 & ~state.w54;
        state.w111 = state.w131 ^ state.w111;
        state.w27 = state.w125 ^ state.w38;
        state.w27 = state.w27 & ~state.w54;
        state.w3 = state.w38 & state.w164;
        state.w3 = state.w43 ^ state.w3;
        // w88 reads w17's entry value, which is why it comes before w17 is reused in this stage as
        // w132 | (w68 | w38).
        state.w88 = state.w88 | state.w38;
        state.w88 = state.w17 ^ state.w88;
        state.w143 = state.w38 | state.w143;
        state.w143 = state.w104 ^ state.w143;
        state.w143 = state.w132 | state.w143;
        state.w104 = state.w57 ^ state.w38;
        state.w100 = state.w104 ^ state.w100;
        state.w104 = state.w38 & ~state.w164;
        state.w104 = state.w157 ^ state.w104;
        state.w90 = state.w90 | state.w38;
        state.w90 = state.w96 ^ state.w90;
        state.w17 = state.w68 | state.w38;
        state.w17 = state.w132 | state.w17;
        state.w138 = state.w38 & state.w43;
        state.w166 = state.w138 & ~state.w54;
        state.w142 = state.w38 & state.w30;
        state.w142 = state.w30 ^ state.w142;
        state.w144 = state.w142 ^ state.w144;
        state.w142 = state.w38 & ~state.w91;
        state.w142 = state.w43 ^ state.w142;
        state.w19 = state.w142 ^ state.w19;
        state.w19 = state.w76 | state.w19;
        state.w146 = state.w38 & state.w146;
        state.w146 = state.w126 ^ state.w146;
        // This chain computes w100' ^ (w56 & ~(w113 ^ ((w92 ^ (w133 & ~w38)) & ~w132))), where
        // w100' is w100 after w57 ^ w38 was XORed into it, and folds it into w112, which then
        // stays fixed and masks many later results.
        state.w142 = state.w133 & ~state.w38;
        state.w142 = state.w92 ^ state.w142;
        state.w142 = state.w142 & ~state.w132;
        state.w142 = state.w113 ^ state.w142;
        state.w142 = state.w56 & ~state.w142;
        state.w142 = state.w100 ^ state.w142;
        state.w112 = state.w142 ^ state.w112;
        state.w142 = state.w38 & state.w30;
        state.w142 = state.w142 & ~state.w54;
        state.w100 = state.w38 & ~state.w30;
        state.w100 = state.w43 ^ state.w100;
        state.w100 = state.w100 & ~state.w54;
        state.w100 = state.w104 ^ state.w100;
        state.w100 = state.w100 & ~state.w76;
        state.w100 = state.w3 ^ state.w100;
        // ORing w46 sets w100 to 1 wherever w46 is 1, so for those bits the value later folded
        // into w9 is the inverse of w19.
        state.w100 = state.w46 | state.w100;
        state.w3 = state.w38 & state.w126;
        state.w17 = state.w3 ^ state.w17;
        state.w17 = state.w56 & state.w17;
        state.w3 = state.w38 & ~state.w164;
        state.w3 = state.w139 ^ state.w3;
        state.w104 = state.w54 | state.w3;
        state.w142 = state.w3 ^ state.w142;
        state.w150 = state.w150 | state.w38;
        state.w150 = state.w87 ^ state.w150;
        state.w150 = state.w150 & ~state.w132;
        state.w150 = state.w88 ^ state.w150;
        state.w88 = state.w38 & state.w164;
        state.w88 = state.w139 ^ state.w88;
        state.w27 = state.w88 ^ state.w27;
        state.w27 = state.w76 | state.w27;
        state.w27 = state.w144 ^ state.w27;
        // w46 acts in three ways in this stage: here it forces w27 to 1, in the w91 chain it
        // forces w91 to 1, and in the w57 chain w57 & ~w46 clears those bits.
        state.w27 = state.w27 | state.w46;
        state.w144 = state.w38 & state.w157;
        state.w144 = state.w139 ^ state.w144;
        state.w65 = state.w38 & state.w65;
        state.w65 = state.w70 ^ state.w65;
        state.w143 = state.w65 ^ state.w143;
        state.w65 = state.w38 & ~state.w139;
        state.w65 = state.w157 ^ state.w65;
        state.w148 = state.w65 ^ state.w148;
        state.w166 = state.w65 ^ state.w166;
        state.w166 = state.w166 & ~state.w76;
        state.w57 = state.w57 | state.w38;
        state.w57 = state.w70 ^ state.w57;
        state.w57 = state.w132 | state.w57;
        state.w57 = state.w90 ^ state.w57;
        state.w57 = state.w56 & state.w57;
        state.w57 = state.w143 ^ state.w57;
        state.w51 = state.w57 ^ state.w51;
        state.w57 = state.w38 & state.w30;
        state.w57 = state.w91 ^ state.w57;
        state.w91 = state.w54 & ~state.w57;
        state.w91 = state.w65 ^ state.w91;
        state.w91 = state.w91 & ~state.w76;
        state.w91 = state.w142 ^ state.w91;
        state.w91 = state.w46 | state.w91;
        state.w57 = state.w54 | state.w57;
        state.w57 = state.w138 ^ state.w57;
        state.w57 = state.w76 | state.w57;
        state.w57 = state.w148 ^ state.w57;
        state.w57 = state.w57 & ~state.w46;
        state.w148 = state.w38 & ~state.w66;
        state.w148 = state.w54 | state.w148;
        state.w148 = state.w144 ^ state.w148;
        state.w19 = state.w148 ^ state.w19;
        state.w100 = state.w19 ^ state.w100;
        state.w9 = state.w100 ^ state.w9;
        // These words, built from the new w9 with w134 and w63, stay untouched until w115 is
        // combined with w9. With w9 = 1100, w134 = 1010 and w63 = 0110: w100 = 0110, w148 = w138 =
        // 0010, w144 = 0010, w142 = 0100, w19 before the final mask is 0100, and the final w19 is
        // w89 & ~0100.
        state.w100 = state.w9 ^ state.w134;
        state.w19 = state.w100 & ~state.w63;
        state.w148 = state.w134 & ~state.w9;
        state.w144 = state.w148 & state.w63;
        state.w138 = state.w134 & ~state.w9;
        state.w142 = state.w134 & state.w9;
        state.w142 = state.w9 ^ state.w142;
        state.w19 = state.w142 ^ state.w19;
        state.w19 = state.w89 & ~state.w19;
        // w55 is produced from w133's entry value together with w126, w132, w146, w56 and w150;
        // once it is folded in, the words prepared at the start of the body are selected by w55.
        state.w133 = state.w38 & ~state.w133;
        state.w133 = state.w126 ^ state.w133;
        state.w133 = state.w132 | state.w133;
        state.w133 = state.w146 ^ state.w133;
        state.w133 = state.w56 & ~state.w133;
        state.w133 = state.w150 ^ state.w133;
        state.w55 = state.w133 ^ state.w55;
        // Each selection below mixes w55 into a prior word before masking; here w140 = w47 &
        // ~(w153 ^ (w140 & w55)), so where w55 is 0 it is w47 & ~w153 and where w55 is 1 it is w47
        // & ~(w153 ^ w140).
        state.w140 = state.w140 & state.w55;
        state.w140 = state.w153 ^ state.w140;
        state.w140 = state.w47 & ~state.w140;
        state.w179 = state.w55 | state.w179;
        state.w179 = state.w153 ^ state.w179;
        state.w85 = state.w179 ^ state.w85;
        state.w58 = state.w58 & ~state.w55;
        state.w58 = state.w147 ^ state.w58;
        state.w58 = state.w47 & state.w58;
        state.w179 = state.w180 & state.w55;
        state.w179 = state.w160 ^ state.w179;
        state.w140 = state.w179 ^ state.w140;
        state.w140 = state.w89 & ~state.w140;
        state.w140 = state.w85 ^ state.w140;
        state.w86 = state.w140 ^ state.w86;
        state.w140 = state.w55 & state.w147;
        state.w140 = state.w63 ^ state.w140;
        // w187 still holds w184 ^ w39 from the start of the body; the chain rebuilds w187 from it,
        // w8, w47, w180, w89 and w182, and the result is XORed with w56 rather than with w187's
        // entry value. It is later combined with w22 and then with w14.
        state.w187 = state.w55 & ~state.w187;
        state.w187 = state.w8 ^ state.w187;
        state.w187 = state.w47 & ~state.w187;
        state.w184 = state.w184 & state.w55;
        state.w184 = state.w182 ^ state.w184;
        state.w184 = state.w47 & ~state.w184;
        state.w184 = state.w140 ^ state.w184;
        state.w140 = state.w183 & state.w55;
        state.w140 = state.w185 ^ state.w140;
        state.w140 = state.w47 & state.w140;
        state.w185 = state.w55 | state.w63;
        state.w185 = state.w95 ^ state.w185;
        state.w182 = state.w55 & ~state.w95;
        state.w182 = state.w155 ^ state.w182;
        state.w182 = state.w47 & state.w182;
        state.w182 = state.w185 ^ state.w182;
        state.w186 = state.w186 & ~state.w55;
        state.w186 = state.w147 ^ state.w186;
        state.w180 = state.w55 & ~state.w180;
        state.w180 = state.w63 ^ state.w180;
        state.w187 = state.w180 ^ state.w187;
        state.w187 = state.w89 & ~state.w187;
        state.w187 = state.w182 ^ state.w187;
        state.w187 = state.w187 ^ state.w56;
        state.w178 = state.w55 & ~state.w178;
        state.w178 = state.w95 ^ state.w178;
        state.w58 = state.w178 ^ state.w58;
        state.w18 = state.w18 & state.w55;
        state.w18 = state.w48 ^ state.w18;
        state.w140 = state.w18 ^ state.w140;
        state.w140 = state.w89 & ~state.w140;
        state.w140 = state.w184 ^ state.w140;
        // w10 absorbs the selection chain built from w18, w184 and w89, while the w183 chain that
        // follows feeds w124.
        state.w10 = state.w140 ^ state.w10;
        state.w183 = state.w183 & state.w55;
        state.w183 = state.w181 ^ state.w183;
        state.w183 = state.w47 & ~state.w183;
        state.w183 = state.w186 ^ state.w183;
        state.w183 = state.w89 & state.w183;
        state.w183 = state.w58 ^ state.w183;
        // From here every read of w124 sees this new word; the ORs and masks with w124 in the w42
        // stage used its entry value.
        state.w124 = state.w183 ^ state.w124;
        state.w96 = state.w38 & ~state.w96;
        state.w96 = state.w68 ^ state.w96;
        state.w96 = state.w96 & ~state.w132;
        state.w68 = state.w38 & ~state.w30;
        state.w68 = state.w139 ^ state.w68;
        state.w68 = state.w68 & state.w54;
        state.w68 = state.w131 ^ state.w68;
        state.w131 = state.w38 & ~state.w164;
        state.w131 = state.w125 ^ state.w131;
        state.w104 = state.w131 ^ state.w104;
        state.w166 = state.w104 ^ state.w166;
        state.w57 = state.w166 ^ state.w57;
        // w129 is updated here, so the mask in the w0 step near the start used its entry value,
        // while the products with w129 in the w117 stage use this one.
        state.w129 = state.w57 ^ state.w129;
        state.w125 = state.w38 & state.w125;
        state.w125 = state.w30 ^ state.w125;
        state.w125 = state.w54 | state.w125;
        state.w125 = state.w3 ^ state.w125;
        state.w125 = state.w125 & ~state.w76;
        state.w125 = state.w68 ^ state.w125;
        state.w91 = state.w125 ^ state.w91;
        state.w121 = state.w91 ^ state.w121;
        state.w91 = state.w121 | state.w33;
        state.w125 = state.w154 & ~state.w121;
        state.w66 = state.w38 & ~state.w66;
        state.w66 = state.w127 ^ state.w66;
        state.w128 = state.w66 ^ state.w128;
        state.w128 = state.w76 | state.w128;
        state.w128 = state.w111 ^ state.w128;
        state.w27 = state.w128 ^ state.w27;
        // w61 absorbs the w27 chain, and the following steps build words from w61 with w7, w37,
        // w31, w15 and the w7/w37 combinations kept earlier. For example w128 = w37 ^ (w61 & w7):
        // with w61 = 1010, w7 = 1100 and w37 = 0110 it is 1110.
        state.w61 = state.w27 ^ state.w61;
        state.w27 = state.w61 & ~state.w7;
        state.w128 = state.w61 & state.w7;
        state.w128 = state.w37 ^ state.w128;
        state.w111 = state.w61 & state.w137;
        state.w66 = state.w61 & state.w7;
        state.w66 = state.w141 ^ state.w66;
        state.w127 = state.w31 & ~state.w61;
        state.w68 = state.w61 & ~state.w15;
        state.w3 = state.w61 & state.w78;
        state.w3 = state.w137 ^ state.w3;
        state.w57 = state.w61 & ~state.w7;
        state.w57 = state.w137 ^ state.w57;
        state.w166 = state.w61 & ~state.w37;
        state.w166 = state.w141 ^ state.w166;
        state.w104 = state.w52 ^ state.w61;
        // The w31 and w15 words here (w131 = w61 | w31, w139 = w61 & ~w31, w186 = w61 & w31, w181
        // = w31 & ~w61 and their w15 variants) are held until w23 is known, where w23 chooses
        // among them per bit.
        state.w131 = state.w61 | state.w31;
        state.w139 = state.w131 & ~state.w31;
        state.w183 = state.w15 | state.w131;
        state.w58 = state.w131 & ~state.w15;
        state.w186 = state.w61 & state.w31;
        state.w181 = state.w31 & ~state.w186;
        state.w140 = state.w181 & ~state.w15;
        state.w184 = state.w15 | state.w181;
        state.w18 = state.w141 ^ state.w61;
        state.w48 = state.w61 & state.w7;
        state.w178 = state.w61 ^ state.w31;
        state.w95 = state.w61 & ~state.w137;
        state.w95 = state.w7 ^ state.w95;
        state.w52 = state.w61 & ~state.w52;
        state.w52 = state.w37 ^ state.w52;
        state.w182 = state.w61 & state.w78;
        state.w182 = state.w7 ^ state.w182;
        state.w180 = state.w61 & ~state.w31;
        state.w180 = state.w180 & ~state.w15;
        state.w147 = state.w61 & state.w165;
        state.w147 = state.w137 ^ state.w147;
        state.w185 = state.w61 & state.w7;
        state.w185 = state.w137 ^ state.w185;
        state.w137 = state.w38 & ~state.w30;
        state.w137 = state.w113 ^ state.w137;
        state.w96 = state.w137 ^ state.w96;
        state.w17 = state.w96 ^ state.w17;
        // w29 absorbs the w17 chain, and the following steps use w29 as a per-bit selector, with
        // w53 and w45 as later masks, to produce the values folded into w2, w159, w4 and w22.
        state.w29 = state.w17 ^ state.w29;
        state.w17 = state.w29 & ~state.w7;
        state.w17 = state.w128 ^ state.w17;
        // w18 still holds w141 ^ w61, so w182 becomes w18 ^ (w182 & ~w29): where w29 is 1 the
        // result is w18, where it is 0 it is w18 ^ w182.
        state.w182 = state.w182 & ~state.w29;
        state.w182 = state.w18 ^ state.w182;
        state.w18 = state.w111 & ~state.w29;
        state.w18 = state.w37 ^ state.w18;
        state.w18 = state.w18 & ~state.w53;
        state.w147 = state.w147 & ~state.w29;
        state.w147 = state.w48 ^ state.w147;
        state.w141 = state.w141 | state.w29;
        state.w141 = state.w66 ^ state.w141;
        state.w141 = state.w141 & ~state.w53;
        state.w66 = state.w185 & ~state.w29;
        state.w66 = state.w78 ^ state.w66;
        state.w66 = state.w66 & ~state.w53;
        state.w78 = state.w165 & ~state.w29;
        state.w78 = state.w185 ^ state.w78;
        state.w78 = state.w78 & ~state.w53;
        state.w78 = state.w147 ^ state.w78;
        state.w78 = state.w45 & ~state.w78;
        state.w147 = state.w29 & ~state.w7;
        state.w147 = state.w165 ^ state.w147;
        state.w165 = state.w3 & ~state.w29;
        state.w165 = state.w52 ^ state.w165;
        state.w66 = state.w165 ^ state.w66;
        state.w66 = state.w45 & ~state.w66;
        state.w165 = state.w21 & ~state.w29;
        state.w52 = state.w29 | state.w104;
        state.w52 = state.w52 & ~state.w53;
        state.w166 = state.w166 | state.w29;
        state.w166 = state.w57 ^ state.w166;
        state.w166 = state.w53 | state.w166;
        state.w166 = state.w17 ^ state.w166;
        state.w78 = state.w166 ^ state.w78;
        state.w2 = state.w78 ^ state.w2;
        state.w78 = state.w29 & state.w27;
        state.w78 = state.w78 & ~state.w53;
        state.w78 = state.w147 ^ state.w78;
        state.w78 = state.w45 & ~state.w78;
        state.w147 = state.w95 & ~state.w29;
        state.w147 = state.w128 ^ state.w147;
        state.w52 = state.w147 ^ state.w52;
        state.w66 = state.w52 ^ state.w66;
        state.w159 = state.w66 ^ state.w159;
        state.w111 = state.w29 & ~state.w111;
        state.w111 = state.w95 ^ state.w111;
        state.w18 = state.w111 ^ state.w18;
        state.w104 = state.w29 & ~state.w104;
        state.w104 = state.w128 ^ state.w104;
        state.w141 = state.w104 ^ state.w141;
        state.w141 = state.w45 & ~state.w141;
        state.w141 = state.w18 ^ state.w141;
        state.w4 = state.w141 ^ state.w4;
        state.w27 = state.w29 & state.w27;
        state.w27 = state.w3 ^ state.w27;
        state.w27 = state.w53 | state.w27;
        state.w27 = state.w182 ^ state.w27;
        state.w78 = state.w27 ^ state.w78;
        state.w22 = state.w78 ^ state.w22;
        // These two-input combinations of w187 and w22 are what the w14 stage reads; with w187 =
        // 1100 and w22 = 1010 they are w78 = 1110, w27 = 0110, w182 = 0100, w3 = 1110, w141 =
        // 0010, w18 = 1000 and w104 = 1000.
        state.w78 = state.w187 | state.w22;
        state.w27 = state.w187 ^ state.w22;
        state.w182 = state.w187 & ~state.w22;
        state.w3 = state.w182 | state.w22;
        state.w141 = state.w22 & ~state.w187;
        state.w18 = state.w22 & ~state.w141;
        state.w104 = state.w22 & state.w187;
        // w71 reads the w0 computed near the start, its last use before w0 is overwritten; the
        // chain goes through w114 and w102, with w117 and w94 at their entry values, into w44.
        state.w71 = state.w0 ^ state.w71;
        state.w114 = state.w71 ^ state.w114;
        state.w114 = state.w117 & ~state.w114;
        state.w114 = state.w94 ^ state.w114;
        state.w102 = state.w114 ^ state.w102;
        state.w44 = state.w102 ^ state.w44;
        state.w102 = state.w44 & ~state.w132;
        state.w114 = state.w102 & ~state.w122;
        state.w102 = state.w102 & ~state.w122;
        // The new w44 is combined with w132 and w122, with w56, w36 and w108 acting as masks. Here
        // w71 = w94 ^ (w122 | w94), which equals w122 & ~w94; with w132 = 1000, w44 = 0100 and
        // w122 = 0011, w94 = 1100 and w71 = 0011.
        state.w94 = state.w132 | state.w44;
        state.w71 = state.w122 | state.w94;
        state.w71 = state.w94 ^ state.w71;
        state.w82 = state.w71 ^ state.w82;
        state.w82 = state.w36 | state.w82;
        state.w71 = state.w94 & ~state.w132;
        state.w71 = state.w122 | state.w71;
        state.w102 = state.w94 ^ state.w102;
        state.w102 = state.w56 & ~state.w102;
        state.w102 = state.w132 ^ state.w102;
        state.w162 = state.w102 ^ state.w162;
        state.w162 = state.w108 | state.w162;
        state.w102 = state.w132 & ~state.w44;
        state.w99 = state.w102 ^ state.w99;
        state.w99 = state.w56 & state.w99;
        state.w82 = state.w99 ^ state.w82;
        state.w82 = state.w82 & ~state.w108;
        state.w99 = state.w102 & ~state.w122;
        state.w99 = state.w99 & ~state.w56;
        state.w99 = state.w36 | state.w99;
        state.w102 = state.w102 & ~state.w122;
        state.w102 = state.w94 ^ state.w102;
        state.w101 = state.w102 ^ state.w101;
        state.w101 = state.w36 | state.w101;
        // w102 = w44 ^ w132 is held until the late update of w122, and w0 is now reused for w94 ^
        // (w122 | w102), read by w128 below and by w71 after w56 is ORed into it.
        state.w102 = state.w44 ^ state.w132;
        state.w0 = state.w122 | state.w102;
        state.w0 = state.w94 ^ state.w0;
        state.w128 = state.w56 & ~state.w0;
        state.w114 = state.w102 ^ state.w114;
        state.w114 = state.w56 | state.w114;
        state.w111 = state.w44 & state.w132;
        state.w72 = state.w111 ^ state.w72;
        state.w72 = state.w36 | state.w72;
        state.w95 = state.w111 & ~state.w122;
        state.w95 = state.w94 ^ state.w95;
        state.w95 = state.w36 | state.w95;
        state.w66 = state.w122 | state.w111;
        state.w66 = state.w111 ^ state.w66;
        state.w163 = state.w66 ^ state.w163;
        state.w163 = state.w36 | state.w163;
        state.w66 = state.w111 & state.w56;
        state.w52 = state.w122 | state.w111;
        state.w52 = state.w102 ^ state.w52;
        state.w66 = state.w52 ^ state.w66;
        state.w99 = state.w66 ^ state.w99;
        state.w66 = state.w132 & ~state.w111;
        state.w52 = state.w122 | state.w66;
        state.w52 = state.w56 & ~state.w52;
        state.w147 = state.w122 | state.w66;
        state.w147 = state.w94 ^ state.w147;
        state.w52 = state.w147 ^ state.w52;
        state.w95 = state.w52 ^ state.w95;
        state.w95 = state.w95 & ~state.w108;
        state.w71 = state.w66 ^ state.w71;
        state.w156 = state.w71 ^ state.w156;
        state.w72 = state.w156 ^ state.w72;
        state.w162 = state.w72 ^ state.w162;
        // w23 absorbs the w162 chain; the steps that follow combine w23 with the words held from
        // the w61 stage and select with w7 and then w39, ending in w32, w50 and w54.
        state.w23 = state.w162 ^ state.w23;
        state.w162 = state.w139 ^ state.w23;
        state.w72 = state.w15 | state.w162;
        state.w156 = state.w162 & state.w15;
        state.w156 = state.w162 ^ state.w156;
        state.w156 = state.w7 & ~state.w156;
        // Here w162 = w131 ^ (w23 & ~w186): where w23 is 0 it is w131, where it is 1 it is w131 ^
        // ~w186.
        state.w162 = state.w23 & ~state.w186;
        state.w162 = state.w131 ^ state.w162;
        state.w68 = state.w162 ^ state.w68;
        state.w68 = state.w7 & ~state.w68;
        state.w66 = state.w23 & state.w178;
        state.w66 = state.w131 ^ state.w66;
        state.w66 = state.w15 | state.w66;
        state.w52 = state.w23 & ~state.w131;
        state.w52 = state.w127 ^ state.w52;
        state.w72 = state.w52 ^ state.w72;
        state.w72 = state.w7 & ~state.w72;
        state.w52 = state.w23 & state.w61;
        state.w66 = state.w52 ^ state.w66;
        state.w72 = state.w66 ^ state.w72;
        state.w72 = state.w39 & state.w72;
        state.w66 = state.w23 & ~state.w186;
        state.w66 = state.w127 ^ state.w66;
        state.w180 = state.w66 ^ state.w180;
        state.w68 = state.w180 ^ state.w68;
        state.w68 = state.w39 & state.w68;
        state.w180 = state.w23 & state.w61;
        state.w180 = state.w31 ^ state.w180;
        state.w140 = state.w180 ^ state.w140;
        state.w140 = state.w7 & state.w140;
        state.w180 = state.w23 & ~state.w131;
        state.w180 = state.w139 ^ state.w180;
        state.w140 = state.w180 ^ state.w140;
        state.w140 = state.w39 & ~state.w140;
        state.w178 = state.w23 & ~state.w178;
        state.w178 = state.w186 ^ state.w178;
        state.w58 = state.w178 ^ state.w58;
        state.w178 = state.w23 & state.w131;
        state.w178 = state.w181 ^ state.w178;
        state.w184 = state.w178 ^ state.w184;
        state.w184 = state.w7 & state.w184;
        // w83 still holds w15 | w31 from the start and w81 still holds w7 & ~(w31 & w15), so w81
        // becomes w178 ^ (w15 | w31) ^ (w7 & ~(w31 & w15)).
        state.w83 = state.w178 ^ state.w83;
        state.w81 = state.w83 ^ state.w81;
        state.w140 = state.w81 ^ state.w140;
        state.w140 = state.w140 ^ state.w122;
        state.w81 = state.w23 & state.w61;
        state.w81 = state.w61 ^ state.w81;
        state.w81 = state.w81 & state.w15;
        state.w81 = state.w7 & ~state.w81;
        state.w81 = state.w58 ^ state.w81;
        state.w58 = state.w23 & ~state.w131;
        state.w58 = state.w131 ^ state.w58;
        state.w183 = state.w58 ^ state.w183;
        state.w183 = state.w7 & state.w183;
        state.w183 = state.w39 & ~state.w183;
        state.w183 = state.w81 ^ state.w183;
        // w32 absorbs the w183 chain; from here w32 reads see this value, whereas the mask on w120
        // near the start used the entry one.
        state.w32 = state.w183 ^ state.w32;
        // With w32 = 1100 and w159 = 1010, w183, w81 and w58 all become 0100, w131 = 1110 ^ 1100 =
        // 0010 and w83 = 1110.
        state.w183 = state.w32 & ~state.w159;
        state.w81 = state.w32 & ~state.w159;
        state.w58 = state.w32 & ~state.w159;
        state.w131 = state.w159 | state.w32;
        state.w131 = state.w32 ^ state.w131;
        state.w83 = state.w159 | state.w32;
        state.w178 = state.w23 & ~state.w61;
        state.w178 = state.w139 ^ state.w178;
        state.w139 = state.w178 ^ state.w15;
        state.w184 = state.w139 ^ state.w184;
        state.w68 = state.w184 ^ state.w68;
        state.w50 = state.w68 ^ state.w50;
        // These are the combinations of the new w50 and w4: with w50 = 1100 and w4 = 1010, w68 =
        // 1110, w184 = 1000, w139 = 0110, w181 = 0010, w186 = 1000, w180 = 0100 and w66 = 1110.
        // They are read after the second w42 update and in the final w26 stage.
        state.w68 = state.w4 | state.w50;
        state.w184 = state.w50 & state.w4;
        state.w139 = state.w50 ^ state.w4;
        state.w181 = state.w4 & ~state.w50;
        state.w186 = state.w4 & ~state.w181;
        state.w180 = state.w50 & ~state.w4;
        state.w66 = state.w4 | state.w180;
        state.w178 = state.w15 | state.w178;
        state.w178 = state.w162 ^ state.w178;
        state.w156 = state.w178 ^ state.w156;
        state.w72 = state.w156 ^ state.w72;
        // w54 absorbs the w72 chain; all uses of w54 as a mask came earlier, in the w38 stage.
        state.w54 = state.w72 ^ state.w54;
        // These two steps are the last reads of w56 as an input; further down in the w117 stage it
        // is overwritten without its value being read.
        state.w71 = state.w56 | state.w71;
        state.w71 = state.w0 ^ state.w71;
        state.w71 = state.w71 & ~state.w36;
        state.w111 = state.w56 | state.w111;
        state.w163 = state.w111 ^ state.w163;
        state.w163 = state.w108 | state.w163;
        state.w163 = state.w99 ^ state.w163;
        // w117 absorbs the w163 chain. The stage that follows uses w117 with w134, w11, w161, w41
        // and the updated w129, and its results are folded into w42, w14, w105, w36, w38, w76 and
        // w24.
        state.w117 = state.w163 ^ state.w117;
        state.w163 = state.w117 & ~state.w134;
        state.w99 = state.w163 & ~state.w11;
        state.w99 = state.w117 ^ state.w99;
        state.w111 = state.w161 | state.w99;
        state.w111 = state.w117 ^ state.w111;
        state.w111 = state.w41 | state.w111;
        state.w56 = state.w163 & ~state.w161;
        state.w0 = state.w163 & ~state.w161;
        state.w158 = state.w117 & ~state.w158;
        state.w158 = state.w1 ^ state.w158;
        // w1 = w129 & w158 uses the w129 updated after the w38 stage; it then absorbs the w130
        // chain, and that w1 is read only when w74 is built.
        state.w1 = state.w129 & state.w158;
        state.w72 = state.w117 | state.w67;
        state.w72 = state.w72 & ~state.w129;
        state.w72 = state.w158 ^ state.w72;
        state.w158 = state.w134 & ~state.w117;
        state.w156 = state.w158 & ~state.w11;
        state.w178 = state.w156 & ~state.w161;
        state.w156 = state.w161 | state.w156;
        state.w130 = state.w117 | state.w130;
        state.w130 = state.w64 ^ state.w130;
        state.w1 = state.w130 ^ state.w1;
        state.w130 = state.w134 | state.w117;
        state.w162 = state.w11 | state.w130;
        state.w127 = state.w161 | state.w130;
        state.w127 = state.w130 ^ state.w127;
        state.w52 = state.w130 & ~state.w11;
        state.w52 = state.w134 ^ state.w52;
        state.w0 = state.w52 ^ state.w0;
        state.w0 = state.w41 | state.w0;
        state.w52 = state.w130 & ~state.w11;
        state.w147 = state.w130 & ~state.w11;
        state.w94 = state.w130 & ~state.w117;
        state.w166 = state.w11 | state.w94;
        state.w166 = state.w163 ^ state.w166;
        state.w17 = state.w130 & ~state.w11;
        state.w17 = state.w161 | state.w17;
        state.w168 = state.w117 & state.w168;
        state.w168 = state.w129 & ~state.w168;
        state.w57 = state.w134 & state.w117;
        state.w185 = state.w57 & ~state.w11;
        state.w185 = state.w117 ^ state.w185;
        state.w48 = state.w161 | state.w185;
        state.w185 = state.w185 & state.w161;
        state.w185 = state.w117 ^ state.w185;
        state.w185 = state.w41 | state.w185;
        state.w96 = state.w117 & ~state.w57;
        state.w137 = state.w11 | state.w96;
        state.w137 = state.w130 ^ state.w137;
        state.w156 = state.w137 ^ state.w156;
        state.w111 = state.w156 ^ state.w111;
        state.w147 = state.w96 ^ state.w147;
        state.w73 = state.w147 ^ state.w73;
        state.w73 = state.w73 & ~state.w41;
        state.w73 = state.w127 ^ state.w73;
        state.w73 = state.w112 & ~state.w73;
        state.w178 = state.w57 ^ state.w178;
        state.w127 = state.w57 & ~state.w11;
        state.w127 = state.w158 ^ state.w127;
        state.w158 = state.w11 | state.w117;
        state.w158 = state.w130 ^ state.w158;
        state.w158 = state.w161 & ~state.w158;
        state.w158 = state.w117 ^ state.w158;
        state.w158 = state.w158 & ~state.w41;
        state.w6 = state.w6 & ~state.w117;
        // w74 becomes w1 ^ (w161 | (w176 ^ (w129 & (w98 ^ (w117 & w74))))), using entry values of
        // w74, w98 and w176, and is folded into w42. This is w42's second update, so reads of w42
        // before this point saw the first update and the ones after see this one.
        state.w74 = state.w117 & state.w74;
        state.w74 = state.w98 ^ state.w74;
        state.w74 = state.w129 & state.w74;
        state.w74 = state.w176 ^ state.w74;
        state.w74 = state.w161 | state.w74;
        state.w74 = state.w1 ^ state.w74;
        state.w42 = state.w74 ^ state.w42;
        // w74 is reused for w124 | (w50 ^ (w42 & ~w186)), and w1 for w42 & ~w180; both are held
        // untouched until the last two steps, where w1 absorbs the w177 word and w74 absorbs w1.
        state.w74 = state.w42 & ~state.w186;
        state.w74 = state.w50 ^ state.w74;
        state.w74 = state.w124 | state.w74;
        state.w1 = state.w42 & ~state.w180;
        // w176 = w134 ^ w117 serves below as the base for several products with ~w11 and with
        // w161.
        state.w176 = state.w134 ^ state.w117;
        state.w98 = state.w176 & ~state.w11;
        state.w98 = state.w57 ^ state.w98;
        state.w48 = state.w98 ^ state.w48;
        state.w185 = state.w48 ^ state.w185;
        state.w162 = state.w176 ^ state.w162;
        state.w17 = state.w162 ^ state.w17;
        state.w0 = state.w17 ^ state.w0;
        state.w73 = state.w0 ^ state.w73;
        // w14 absorbs the w73 chain; the words after it are products of w14 with the w187 and w22
        // combinations. For example w17 = w22 ^ (w14 & w187) is held and later cleared where the
        // updated w30 is set.
        state.w14 = state.w73 ^ state.w14;
        state.w73 = state.w14 & state.w187;
        state.w73 = state.w187 ^ state.w73;
        state.w0 = state.w78 ^ state.w14;
        state.w17 = state.w14 & state.w187;
        state.w17 = state.w22 ^ state.w17;
        state.w162 = state.w14 & state.w141;
        state.w48 = state.w14 & ~state.w187;
        state.w48 = state.w187 ^ state.w48;
        state.w98 = state.w14 & state.w22;
        state.w98 = state.w141 ^ state.w98;
        state.w57 = state.w14 & state.w182;
        state.w57 = state.w3 ^ state.w57;
        state.w3 = state.w14 & state.w3;
        state.w3 = state.w104 ^ state.w3;
        state.w130 = state.w14 & ~state.w27;
        state.w130 = state.w141 ^ state.w130;
        state.w147 = state.w14 & ~state.w187;
        state.w147 = state.w22 ^ state.w147;
        state.w96 = state.w14 & ~state.w187;
        state.w96 = state.w182 ^ state.w96;
        state.w156 = state.w14 & state.w27;
        state.w156 = state.w27 ^ state.w156;
        state.w137 = state.w14 & ~state.w78;
        state.w137 = state.w104 ^ state.w137;
        state.w104 = state.w14 & state.w187;
        state.w104 = state.w182 ^ state.w104;
        state.w182 = state.w176 & ~state.w11;
        state.w182 = state.w163 ^ state.w182;
        state.w56 = state.w182 ^ state.w56;
        state.w56 = state.w56 & ~state.w41;
        state.w56 = state.w112 & ~state.w56;
        state.w182 = state.w161 | state.w176;
        state.w182 = state.w99 ^ state.w182;
        state.w182 = state.w182 & ~state.w41;
        state.w182 = state.w178 ^ state.w182;
        state.w182 = state.w112 & state.w182;
        state.w182 = state.w111 ^ state.w182;
        // w105 absorbs w111 ^ (w112 & (w178 ^ ((w99 ^ (w161 | w176)) & ~w41))).
        state.w105 = state.w182 ^ state.w105;
        state.w52 = state.w176 ^ state.w52;
        state.w52 = state.w161 | state.w52;
        state.w52 = state.w166 ^ state.w52;
        state.w158 = state.w52 ^ state.w158;
        state.w56 = state.w158 ^ state.w56;
        // w36 is updated here; its roles as an OR term in the w44 stage used the entry value.
        state.w36 = state.w56 ^ state.w36;
        // This chain gives w38 its second update: w173 = w72 ^ (w161 | (w172' ^ (w129 & (w97 ^
        // (w117 & w173))))), where w172' = w172 & ~w117 and w72 is the value built from w158
        // earlier in the w117 stage.
        state.w172 = state.w172 & ~state.w117;
        state.w93 = state.w117 & state.w93;
        state.w93 = state.w129 & state.w93;
        state.w119 = state.w117 & ~state.w119;
        state.w119 = state.w177 ^ state.w119;
        state.w119 = state.w129 & state.w119;
        state.w119 = state.w6 ^ state.w119;
        state.w119 = state.w161 | state.w119;
        state.w173 = state.w117 & state.w173;
        state.w173 = state.w97 ^ state.w173;
        state.w173 = state.w129 & state.w173;
        state.w173 = state.w172 ^ state.w173;
        state.w173 = state.w161 | state.w173;
        state.w173 = state.w72 ^ state.w173;
        state.w38 = state.w173 ^ state.w38;
        state.w173 = state.w161 | state.w117;
        state.w173 = state.w127 ^ state.w173;
        state.w173 = state.w41 | state.w173;
        state.w174 = state.w117 & ~state.w174;
        state.w174 = state.w60 ^ state.w174;
        state.w60 = state.w11 | state.w117;
        state.w60 = state.w161 | state.w60;
        state.w60 = state.w94 ^ state.w60;
        state.w173 = state.w60 ^ state.w173;
        state.w173 = state.w112 & ~state.w173;
        state.w173 = state.w185 ^ state.w173;
        // w76 absorbs the w173 chain; its uses as an OR term and mask in the w38 stage saw the
        // entry value. The combinations of w76, w32 and w159 follow; with w32 = 1100, w76 = 1010
        // and w159 = 0001, w173 = 1110 at first, w185 = 1111 and w173 ends as 0101.
        state.w76 = state.w173 ^ state.w76;
        state.w173 = state.w32 | state.w76;
        state.w185 = state.w159 | state.w173;
        state.w173 = state.w159 | state.w173;
        state.w173 = state.w76 ^ state.w173;
        state.w60 = state.w76 ^ state.w32;
        state.w94 = state.w159 | state.w60;
        state.w127 = state.w60 & ~state.w159;
        state.w72 = state.w60 ^ state.w159;
        state.w172 = state.w32 & ~state.w76;
        state.w97 = state.w32 & ~state.w172;
        state.w97 = state.w159 | state.w97;
        state.w97 = state.w172 ^ state.w97;
        state.w183 = state.w172 ^ state.w183;
        state.w127 = state.w172 ^ state.w127;
        state.w6 = state.w76 & state.w32;
        state.w6 = state.w6 ^ state.w159;
        state.w177 = state.w76 & ~state.w32;
        state.w56 = state.w32 | state.w177;
        state.w94 = state.w56 ^ state.w94;
        state.w56 = state.w56 & ~state.w159;
        state.w56 = state.w76 ^ state.w56;
        state.w158 = state.w159 | state.w177;
        state.w158 = state.w60 ^ state.w158;
        state.w60 = state.w177 & ~state.w159;
        state.w58 = state.w177 ^ state.w58;
        state.w171 = state.w117 & ~state.w171;
        state.w171 = state.w154 ^ state.w171;
        state.w171 = state.w129 & ~state.w171;
        state.w171 = state.w174 ^ state.w171;
        state.w119 = state.w171 ^ state.w119;
        // w24 absorbs w171 ^ (w161 | (w6 ^ (w129 & (w177 ^ (w117 & ~w119))))), where w6 = w6 &
        // ~w117 from earlier in the w117 stage. From here w24 selects among the w76/w32/w159 words
        // and w86 masks them.
        state.w24 = state.w119 ^ state.w24;
        // Here w72 is w60 ^ w159 with w60 = w76 ^ w32, so w173 = w72 ^ (w173 & ~w24) reduces to
        // w72 wherever w24 is 1.
        state.w173 = state.w173 & ~state.w24;
        state.w173 = state.w72 ^ state.w173;
        state.w119 = state.w131 & state.w24;
        state.w119 = state.w83 ^ state.w119;
        state.w119 = state.w86 & ~state.w119;
        state.w56 = state.w24 | state.w56;
        state.w81 = state.w24 & ~state.w81;
        state.w81 = state.w94 ^ state.w81;
        state.w131 = state.w131 & state.w24;
        state.w131 = state.w185 ^ state.w131;
        state.w119 = state.w131 ^ state.w119;
        state.w131 = state.w172 & ~state.w24;
        state.w131 = state.w172 ^ state.w131;
        state.w131 = state.w86 & ~state.w131;
        state.w131 = state.w81 ^ state.w131;
        state.w158 = state.w24 & ~state.w158;
        state.w158 = state.w72 ^ state.w158;
        state.w83 = state.w24 & ~state.w83;
        state.w83 = state.w127 ^ state.w83;
        state.w83 = state.w86 & ~state.w83;
        state.w83 = state.w56 ^ state.w83;
        state.w172 = state.w24 & ~state.w172;
        state.w172 = state.w76 ^ state.w172;
        state.w172 = state.w86 & ~state.w172;
        state.w172 = state.w173 ^ state.w172;
        state.w97 = state.w97 ^ state.w24;
        state.w173 = state.w24 & ~state.w6;
        state.w173 = state.w76 ^ state.w173;
        state.w173 = state.w173 & state.w86;
        state.w173 = state.w97 ^ state.w173;
        state.w6 = state.w24 | state.w6;
        state.w6 = state.w72 ^ state.w6;
        state.w6 = state.w86 & ~state.w6;
        state.w72 = state.w32 | state.w24;
        state.w58 = state.w58 & state.w24;
        state.w58 = state.w183 ^ state.w58;
        state.w58 = state.w86 & ~state.w58;
        state.w58 = state.w158 ^ state.w58;
        state.w158 = state.w24 & ~state.w32;
        state.w60 = state.w60 & state.w24;
        state.w60 = state.w32 ^ state.w60;
        state.w6 = state.w60 ^ state.w6;
        state.w60 = state.w24 & ~state.w32;
        state.w175 = state.w117 & state.w175;
        state.w175 = state.w136 ^ state.w175;
        state.w93 = state.w175 ^ state.w93;
        state.w93 = state.w93 & ~state.w161;
        state.w64 = state.w117 & ~state.w64;
        state.w64 = state.w167 ^ state.w64;
        state.w168 = state.w64 ^ state.w168;
        state.w93 = state.w168 ^ state.w93;
        // w44 still has its updated value, and the next two steps give w122 its update as w102 ^
        // (w44 & ~w122), with w102 = w44 ^ w132 held from the w44 stage; for w44 = 1100, w132 =
        // 1010 and w122 = 0110 this is 0110 ^ 1000 = 1110.
        state.w93 = state.w93 ^ state.w44;
        state.w122 = state.w44 & ~state.w122;
        state.w122 = state.w102 ^ state.w122;
        state.w114 = state.w122 ^ state.w114;
        state.w71 = state.w114 ^ state.w71;
        state.w95 = state.w71 ^ state.w95;
        // w115 absorbs the w95 chain; w44 is overwritten later in this stage, after its last read
        // above.
        state.w115 = state.w95 ^ state.w115;
        // This stage builds the two-input combinations of w115 and w9, gates them with w134 and
        // passes them through w63 and w89 alongside the words kept from the w9 stage. With w9 =
        // 1100, w115 = 1010 and w134 = 0110: w95 = 0100, w71 = 0100, w114 = 1000 and w102 = w63 |
        // 0100.
        state.w95 = state.w9 & ~state.w115;
        state.w71 = state.w134 & state.w95;
        state.w114 = state.w115 & state.w9;
        state.w102 = state.w134 & state.w114;
        state.w102 = state.w95 ^ state.w102;
        state.w102 = state.w63 | state.w102;
        state.w95 = state.w9 | state.w115;
        state.w95 = state.w134 & ~state.w95;
        state.w95 = state.w95 & state.w63;
        // w100 still holds w9 ^ w134 from the w9 stage, so w95 here is (w9 ^ w134) ^ (w63 & w134 &
        // ~(w9 | w115)).
        state.w95 = state.w100 ^ state.w95;
        state.w100 = state.w115 & ~state.w9;
        state.w44 = state.w134 & state.w100;
        state.w44 = state.w100 ^ state.w44;
        state.w44 = state.w44 & state.w63;
        state.w71 = state.w100 ^ state.w71;
        state.w168 = state.w63 | state.w71;
        state.w71 = state.w71 & state.w63;
        state.w100 = state.w9 | state.w100;
        state.w64 = state.w134 & state.w100;
        state.w64 = state.w114 ^ state.w64;
        state.w71 = state.w64 ^ state.w71;
        state.w100 = state.w100 ^ state.w134;
        state.w100 = state.w63 & state.w100;
        state.w100 = state.w142 ^ state.w100;
        state.w100 = state.w89 & ~state.w100;
        state.w142 = state.w115 & ~state.w63;
        state.w142 = state.w148 ^ state.w142;
        state.w142 = state.w89 & ~state.w142;
        state.w142 = state.w71 ^ state.w142;
        state.w142 = state.w142 & ~state.w112;
        state.w71 = state.w115 ^ state.w9;
        state.w144 = state.w71 ^ state.w144;
        state.w144 = state.w89 & state.w144;
        state.w144 = state.w95 ^ state.w144;
        state.w95 = state.w134 & ~state.w71;
        state.w95 = state.w9 ^ state.w95;
        state.w148 = state.w63 | state.w95;
        state.w95 = state.w63 | state.w95;
        state.w64 = state.w134 & ~state.w71;
        state.w64 = state.w115 ^ state.w64;
        state.w95 = state.w64 ^ state.w95;
        state.w95 = state.w89 & ~state.w95;
        state.w95 = state.w168 ^ state.w95;
        state.w95 = state.w95 & ~state.w112;
        state.w168 = state.w134 & ~state.w71;
        state.w168 = state.w63 | state.w168;
        state.w114 = state.w134 & ~state.w115;
        state.w114 = state.w71 ^ state.w114;
        state.w114 = state.w114 ^ state.w63;
        state.w138 = state.w115 ^ state.w138;
        state.w102 = state.w138 ^ state.w102;
        state.w19 = state.w102 ^ state.w19;
        state.w95 = state.w19 ^ state.w95;
        // w30 absorbs the w95 chain, and the very next step clears from w17 the bits set in this
        // new w30; the masks with w30 in the w38 stage used the entry value.
        state.w30 = state.w95 ^ state.w30;
        state.w17 = state.w17 & ~state.w30;
        state.w95 = state.w89 & state.w138;
        state.w95 = state.w114 ^ state.w95;
        state.w142 = state.w95 ^ state.w142;
        state.w40 = state.w142 ^ state.w40;
        // w40 has just absorbed the w142 chain, and these steps form the combinations of w40, w24
        // and w32. With w40 = 1100, w24 = 1010 and w32 = 0110: w142 = 0110, w95 = 1110 ^ 0110 =
        // 1000, w114 = 0100 and w19 = w102 = 0000 before w56 is folded into w102.
        state.w142 = state.w40 ^ state.w24;
        state.w95 = state.w32 | state.w40;
        state.w95 = state.w142 ^ state.w95;
        state.w114 = state.w40 & ~state.w24;
        state.w19 = state.w114 & ~state.w32;
        state.w102 = state.w114 & ~state.w32;
        state.w167 = state.w24 | state.w114;
        state.w175 = state.w167 & ~state.w32;
        state.w136 = state.w167 & ~state.w32;
        state.w136 = state.w24 ^ state.w136;
        state.w60 = state.w114 ^ state.w60;
        state.w183 = state.w114 & ~state.w32;
        state.w183 = state.w24 ^ state.w183;
        state.w97 = state.w40 | state.w24;
        state.w72 = state.w97 ^ state.w72;
        state.w97 = state.w40 & ~state.w32;
        state.w56 = state.w24 & ~state.w40;
        state.w102 = state.w56 ^ state.w102;
        state.w127 = state.w24 & ~state.w56;
        state.w175 = state.w127 ^ state.w175;
        state.w81 = state.w32 | state.w127;
        state.w81 = state.w56 ^ state.w81;
        state.w185 = state.w56 & ~state.w32;
        state.w185 = state.w167 ^ state.w185;
        state.w167 = state.w56 ^ state.w32;
        state.w94 = state.w40 & ~state.w32;
        state.w94 = state.w40 ^ state.w94;
        state.w171 = state.w40 & state.w24;
        state.w171 = state.w171 & ~state.w32;
        state.w171 = state.w127 ^ state.w171;
        state.w148 = state.w138 ^ state.w148;
        state.w148 = state.w89 & state.w148;
        state.w168 = state.w138 ^ state.w168;
        state.w148 = state.w168 ^ state.w148;
        state.w148 = state.w148 | state.w112;
        state.w148 = state.w144 ^ state.w148;
        // w12 absorbs w144 ^ (w112 | (...)), where w144 is the w89-masked value built from w71 and
        // w95; the OR with w112 sets those bits before the XOR.
        state.w12 = state.w148 ^ state.w12;
        state.w148 = state.w134 & state.w115;
        state.w148 = state.w71 ^ state.w148;
        state.w71 = state.w63 & state.w148;
        state.w71 = state.w138 ^ state.w71;
        state.w100 = state.w71 ^ state.w100;
        state.w148 = state.w63 & ~state.w148;
        state.w148 = state.w64 ^ state.w148;
        state.w148 = state.w89 & state.w148;
        state.w148 = state.w44 ^ state.w148;
        state.w148 = state.w112 | state.w148;
        state.w148 = state.w100 ^ state.w148;
        // w26 is updated only here, so its uses as a selector in the w42 stage saw the entry
        // value; the final stage combines this w26 with w4, the w50/w4 words and the second w42,
        // masking with ~w124 or ORing w124.
        state.w26 = state.w148 ^ state.w26;
        state.w148 = state.w26 & state.w4;
        state.w148 = state.w4 ^ state.w148;
        state.w148 = state.w42 & ~state.w148;
        state.w100 = state.w26 & state.w180;
        state.w100 = state.w4 ^ state.w100;
        state.w44 = state.w42 & ~state.w100;
        state.w100 = state.w42 & ~state.w100;
        state.w64 = state.w4 ^ state.w26;
        state.w64 = state.w42 & ~state.w64;
        state.w71 = state.w26 & state.w139;
        state.w71 = state.w139 ^ state.w71;
        state.w138 = state.w42 & ~state.w26;
        state.w144 = state.w26 & state.w4;
        state.w144 = state.w186 ^ state.w144;
        state.w144 = state.w42 & ~state.w144;
        state.w168 = state.w26 & ~state.w180;
        state.w168 = state.w181 ^ state.w168;
        state.w138 = state.w168 ^ state.w138;
        state.w148 = state.w168 ^ state.w148;
        state.w148 = state.w148 & ~state.w124;
        state.w168 = state.w26 & ~state.w4;
        state.w168 = state.w181 ^ state.w168;
        state.w168 = state.w42 & state.w168;
        state.w127 = state.w26 & state.w181;
        state.w127 = state.w181 ^ state.w127;
        state.w174 = state.w26 & ~state.w181;
        state.w174 = state.w50 ^ state.w174;
        state.w64 = state.w174 ^ state.w64;
        state.w64 = state.w64 & ~state.w124;
        state.w68 = state.w26 & ~state.w68;
        state.w68 = state.w68 & ~state.w42;
        state.w68 = state.w124 | state.w68;
        state.w68 = state.w138 ^ state.w68;
        state.w138 = state.w26 & state.w50;
        state.w138 = state.w186 ^ state.w138;
        state.w138 = state.w42 & ~state.w138;
        state.w174 = state.w26 & state.w4;
        state.w174 = state.w42 & ~state.w174;
        state.w174 = state.w71 ^ state.w174;
        state.w174 = state.w174 & ~state.w124;
        state.w177 = state.w26 & ~state.w181;
        state.w177 = state.w4 ^ state.w177;
        // w177 = w4 ^ (w26 & ~w181) is absorbed into the w42 & ~w180 value held in w1, and w74
        // then absorbs that, finishing the w74 value built right after the second w42 update.
        state.w1 = state.w177 ^ state.w1;
        state.w74 = state.w1 ^ state.w74;
    }
}

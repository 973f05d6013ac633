/*
 * Applies a fixed circuit of AND, OR, XOR and AND-NOT gates to the word fields of a CipherState,
 * as the transform step of a BlockTransform. The constructor keeps one CipherState reference, and
 * transform rewrites that object's fields in place, so a call's results are seen through the
 * shared state, not through its byte arguments. Every operation is bitwise, so each bit position
 * of the words is computed apart from the others and one call runs the circuit once per bit lane.
 * Fields are reused as temporaries, so the order of statements decides which intermediate value a
 * field holds at any point.
 */
package unnamed;

/**
 * Keeps no data of its own beyond the state reference, so two instances built on the same
 * CipherState act on the same words and see each other's writes.
 */
final class BitslicePermutation implements BlockTransform {

    /**
     * The caller's object is stored, not copied. Values set there before a call are the circuit's
     * inputs, and every write made by transform is visible to any other holder of the same
     * CipherState.
     */
    private CipherState state;

    /**
     * The constructor does no checking; a null state is stored as given and only fails, with a
     * NullPointerException, at the first field access inside transform.
     */
    BitslicePermutation(CipherState state) {
        this.state = state;
    }

    // Bitsliced boolean circuit over the shared state words; the byte arrays are neither read nor written.
    @Override
    public final void transform(byte[] input, byte[] output) {
        // The opening statements read w160 and w120 before writing them, so a call's result
        // depends on the state left by earlier calls, and calls on one state must run one after
        // another. The calls are not synchronized, and the statements read fields that other
        // statements write. The byte arrays are never touched, so null arrays are accepted.
        state.w160^=state.w120; state.w160^=state.w25; state.w148^=state.w160; state.w121&=state.w25; state.w121^=state.w150; state.w150=state.w1^state.w55; state.w160=state.w150^state.w39; state.w120=state.w39|state.w150;
        // w120 was just set to w39|w150, and XOR with w150 leaves w39&~w150. With w39=1 and w150=1
        // the OR is 1 and the XOR gives 0; with w39=1 and w150=0 the result stays 1. Once w73 has
        // taken that value, w120 is rebuilt from the same OR, because the AND-NOT value has been
        // overwritten.
        state.w120^=state.w150; state.w73^=state.w120; state.w120=state.w39|state.w150; state.w120&=~state.w63; state.w120^=state.w155; state.w145^=state.w120; state.w120=state.w1&~state.w39; state.w120^=state.w55;
        // w120 takes in w73 by XOR before w73 is overwritten with w1^w17. Swapping these steps
        // would feed the new w73 into w120 instead of the value updated above.
        state.w120|=state.w63; state.w120^=state.w138; state.w120|=state.w47; state.w120^=state.w73; state.w73=state.w1^state.w17; state.w73&=state.w25; state.w73^=state.w147; state.w73=state.w63&~state.w73; state.w73^=state.w121;
        // w99 is updated and folded into w26, and only then are w26&~w42 and w42|w26 formed. This
        // pattern recurs throughout: a result is XORed into a field and the next gates read the
        // updated field, so that field is not free scratch at that point.
        state.w99^=state.w73; state.w26^=state.w99; state.w99=state.w26&~state.w42; state.w73=state.w42|state.w26; state.w147=state.w55&state.w1; state.w138=state.w147&state.w63; state.w138^=state.w141; state.w138&=~state.w47;
        state.w135^=state.w147; state.w70^=state.w135; state.w70|=state.w47; state.w135=state.w147&~state.w39; state.w135^=state.w150; state.w135|=state.w63; state.w135^=state.w160; state.w85^=state.w135; state.w85|=state.w31;
        // w58 takes w85 by XOR before w85 is rebuilt as w42&~w58 from the new w58. w72 is
        // overwritten the same way, after its old value has gone into w85.
        state.w85^=state.w72; state.w58^=state.w85; state.w85=state.w42&~state.w58; state.w72=state.w26&~state.w58; state.w135=state.w39|state.w147; state.w135^=state.w91; state.w91=state.w147&~state.w39;
        // w91 is set to w147&~w39 and then XORed with w147, which leaves w147&w39. For w147=1 and
        // w39=1 the first step gives 0 and the XOR gives 1; for w147=1 and w39=0 it gives 1 and
        // then 0.
        state.w91^=state.w147; state.w150=state.w91&~state.w63; state.w150^=state.w89; state.w138^=state.w150; state.w138|=state.w31; state.w138^=state.w120; state.w60^=state.w138; state.w138=state.w6&state.w60;
        // w89 and w150 both get w6&(w60&~w38); the second assignment replaces the intermediate in
        // w150 itself. w89 keeps a copy because w150 is changed again right after.
        state.w120=state.w6&~state.w60; state.w120&=state.w14; state.w120^=state.w60; state.w111^=state.w60; state.w150=state.w60&~state.w38; state.w89=state.w6&state.w150; state.w150=state.w6&state.w150;
        state.w150^=state.w60; state.w161^=state.w150; state.w150&=~state.w14; state.w150^=state.w60; state.w141=state.w38&~state.w60; state.w155=state.w6&state.w141; state.w155^=state.w141; state.w155&=~state.w14;
        // w141 is first narrowed to w6&w141 and then turned into w14&~(that), so the two
        // assignments cannot be swapped without changing which bits survive.
        state.w141=state.w6&state.w141; state.w141=state.w14&~state.w141; state.w141^=state.w111; state.w111=state.w38|state.w60; state.w106=state.w6&~state.w111; state.w138^=state.w111; state.w138=state.w14&~state.w138;
        state.w132=state.w111&~state.w60; state.w132=state.w6&~state.w132; state.w132^=state.w111; state.w111=state.w38&state.w60; state.w97=state.w111^state.w6; state.w97=state.w14|state.w97; state.w108=state.w60&~state.w111;
        // w108 starts as w60&~w111, is reused as w6&~w108 and is then XORed with w111. Each step
        // reads the value from the step before, so the chain must stay in this order.
        state.w110=state.w6&~state.w108; state.w66=state.w110&state.w14; state.w110=state.w14|state.w110; state.w110^=state.w159; state.w108=state.w6&~state.w108; state.w108=state.w111^state.w108; state.w97^=state.w108;
        state.w92^=state.w111; state.w92=state.w14&state.w92; state.w92^=state.w159; state.w159=state.w38^state.w60; state.w136=state.w6&~state.w159; state.w136=state.w111^state.w136; state.w138^=state.w136; state.w159=state.w159^state.w6;
        // w10 takes in the result built in w157 by XOR; the new w10 is read again further down, in
        // gates such as w2&~w10.
        state.w66=state.w159^state.w66; state.w157^=state.w91; state.w157=state.w47|state.w157; state.w157^=state.w109; state.w157&=~state.w31; state.w157^=state.w145; state.w10=state.w157^state.w10; state.w147=state.w55&~state.w147;
        state.w147=state.w39|state.w147; state.w147^=state.w154; state.w154=state.w63&~state.w147; state.w154^=state.w160; state.w64^=state.w154; state.w147&=~state.w63; state.w147^=state.w135; state.w70^=state.w147;
        // After w8 takes in w70, the following statements build the two-input combinations of w8
        // and w32 that are needed later. w64, w154 and w157 all hold w8&w32, and w70 and w145 both
        // hold w8&~w32, so each later gate can consume its own copy. w160 becomes (w8&~w32)^w32,
        // which equals w8|w32: with w8=0 and w32=1 it gives 0^1=1, and with both set it gives
        // 0^1=1.
        state.w70&=~state.w31; state.w70^=state.w64; state.w8^=state.w70; state.w70=state.w8&~state.w32; state.w64=state.w8&state.w32; state.w147=state.w64&~state.w24; state.w135=state.w64&~state.w24; state.w154=state.w8&state.w32;
        state.w160=state.w8&~state.w32; state.w160^=state.w32; state.w157=state.w8&state.w32; state.w145=state.w8&~state.w32; state.w109=state.w9&~state.w1; state.w126^=state.w109; state.w126&=~state.w63; state.w126^=state.w121;
        // w30 takes in w151, and the updated w30 at once masks w89, w132 and w155 before it is
        // XORed into w143.
        state.w151^=state.w126; state.w30^=state.w151; state.w89=state.w30|state.w89; state.w89^=state.w120; state.w132=state.w30|state.w132; state.w132^=state.w108; state.w155=state.w30|state.w155; state.w155^=state.w97; state.w143^=state.w30;
        // w108 = (w0|w30)&~w30 reduces to w0&~w30, while w97 keeps the OR for the gates that
        // follow.
        state.w97=state.w0|state.w30; state.w108=state.w97&~state.w30; state.w120=state.w54&~state.w108; state.w120^=state.w0; state.w151=state.w54&~state.w97; state.w151^=state.w97; state.w126=state.w54&~state.w97;
        // w91, w159 and w136 all start as w54&w121, that is w54&w0&w30, and differ only by what is
        // XORed onto them afterwards.
        state.w121=state.w0&state.w30; state.w91=state.w54&state.w121; state.w91^=state.w0; state.w159=state.w54&state.w121; state.w136=state.w54&state.w121; state.w136^=state.w30; state.w81=state.w0&~state.w30;
        // With w81 = w0&~w30, w119, w87, w96 and w163 each start as w54&w81. w81 itself is
        // overwritten with the same AND only after w126 and w77 have read the plain w81.
        state.w126=state.w81^state.w126; state.w119=state.w54&state.w81; state.w77=state.w81^state.w54; state.w87=state.w54&state.w81; state.w87^=state.w30; state.w96=state.w54&state.w81; state.w163=state.w54&state.w81;
        state.w163^=state.w121; state.w81=state.w54&state.w81; state.w111=state.w111&~state.w30; state.w111=state.w106^state.w111; state.w106=state.w54&state.w30; state.w106=state.w121^state.w106; state.w164=state.w30&~state.w0;
        state.w119=state.w164^state.w119; state.w164=state.w54&state.w164; state.w138=state.w30|state.w138; state.w138=state.w141^state.w138; state.w141=state.w54&state.w30; state.w141=state.w0^state.w141; state.w161=state.w161&~state.w30;
        // w66 holds w0^w30 while w92, w164 and w96 read it, and it is then replaced by
        // w0^(w54&~(w0^w30)).
        state.w161=state.w92^state.w161; state.w110=state.w110&~state.w30; state.w110=state.w66^state.w110; state.w66=state.w0^state.w30; state.w92=state.w54&~state.w66; state.w164=state.w66^state.w164; state.w96=state.w66^state.w96;
        state.w66=state.w54&~state.w66; state.w66=state.w0^state.w66; state.w150=state.w150&~state.w30; state.w150=state.w83^state.w150; state.w67=state.w109^state.w67; state.w122=state.w67^state.w122; state.w95=state.w122^state.w95;
        // After w40 takes in w95, w95 and w13 both hold w24&~w40, and w122 and w67 both hold
        // w40|w24. Each copy is consumed separately further down.
        state.w95=state.w33&~state.w95; state.w95=state.w13^state.w95; state.w40=state.w95^state.w40; state.w95=state.w24&~state.w40; state.w13=state.w24&~state.w40; state.w122=state.w40|state.w24; state.w67=state.w40|state.w24;
        // (w17|w1)^w1 leaves w17&~w1. With w17=1 and w1=1 the OR is 1 and the XOR gives 0; with
        // w17=1 and w1=0 the result stays 1. w12 then takes the result of the w90 chain by XOR.
        state.w109=state.w17|state.w1; state.w109^=state.w1; state.w109&=state.w25; state.w109^=state.w156; state.w90=state.w109^state.w90; state.w90=state.w33&~state.w90; state.w90=state.w148^state.w90; state.w12^=state.w90;
        // w37 is updated by XOR and is then the mask in a long run of gates of the form w37&x or
        // w37&~x, so all of those results depend on this new w37.
        state.w104&=~state.w2; state.w104=state.w139^state.w104; state.w80=state.w104^state.w80; state.w80=state.w56|state.w80; state.w80=state.w124^state.w80; state.w37^=state.w80; state.w68=state.w37&state.w68; state.w68=state.w18^state.w68;
        state.w68=state.w68|state.w61; state.w18=state.w37&state.w75; state.w18=state.w65^state.w18; state.w18=state.w130|state.w18; state.w140=state.w37&state.w140; state.w140=state.w94^state.w140; state.w78=state.w37&~state.w78;
        state.w78=state.w128^state.w78; state.w74=state.w37&state.w74; state.w74=state.w76^state.w74; state.w74=state.w74|state.w61; state.w76=state.w37&~state.w118; state.w76=state.w79^state.w76; state.w18=state.w76^state.w18;
        // w16 takes in w68 on the next line. After that, w68, w84, w69, w71, w76 and w79 are
        // reused as temporaries built from w8, w16, w32 and w24, overwriting values that were
        // consumed above.
        state.w75=state.w37&state.w75; state.w75=state.w144^state.w75; state.w75=state.w130|state.w75; state.w125=state.w37&state.w125; state.w125=state.w71^state.w125; state.w125=state.w125&~state.w61; state.w84=state.w37&~state.w84;
        state.w84=state.w69^state.w84; state.w68=state.w84^state.w68; state.w16=state.w68^state.w16; state.w68=state.w32&state.w16; state.w157=state.w68^state.w157; state.w157=state.w24|state.w157; state.w84=state.w32&~state.w68;
        state.w84=state.w8&~state.w84; state.w84=state.w68^state.w84; state.w69=state.w8&state.w68; state.w71=state.w8&state.w16; state.w144=state.w71&~state.w24; state.w144=state.w160^state.w144; state.w71=state.w24|state.w71;
        state.w76=state.w32&~state.w16; state.w76=state.w76^state.w8; state.w135=state.w76^state.w135; state.w135=state.w135&~state.w0; state.w79=state.w16&~state.w32; state.w128=state.w8&state.w79; state.w128=state.w68^state.w128;
        state.w128=state.w24|state.w128; state.w128=state.w84^state.w128; state.w154=state.w79^state.w154; state.w84=state.w154&~state.w24; state.w84=state.w70^state.w84; state.w84=state.w84&~state.w0; state.w84=state.w144^state.w84;
        // w68 becomes w16|w32. w94 = w68^w8 is read by w157 before w94 is reset to w68&~w32, which
        // equals w16&~w32.
        state.w154=state.w24&~state.w154; state.w154=state.w70^state.w154; state.w154=state.w0|state.w154; state.w144=state.w79&~state.w0; state.w79=state.w79|state.w24; state.w68=state.w16|state.w32; state.w94=state.w68^state.w8;
        state.w157=state.w94^state.w157; state.w94=state.w68&~state.w32; state.w145=state.w94^state.w145; state.w65=state.w145|state.w24; state.w65=state.w64^state.w65; state.w65=state.w65&~state.w0; state.w145=state.w145|state.w24;
        state.w145=state.w76^state.w145; state.w154=state.w145^state.w154; state.w145=state.w8&~state.w68; state.w145=state.w68^state.w145; state.w145=state.w24&~state.w145; state.w145=state.w160^state.w145; state.w144=state.w145^state.w144;
        // w145 = w16^w32 feeds the XORs into w71, w147 and w69, so it must be computed before them
        // and stay unchanged until w69 has read it.
        state.w145=state.w16^state.w32; state.w160=state.w8&state.w145; state.w160=state.w94^state.w160; state.w79=state.w160^state.w79; state.w79=state.w79&~state.w0; state.w79=state.w128^state.w79; state.w71=state.w145^state.w71;
        state.w135=state.w71^state.w135; state.w147=state.w145^state.w147; state.w147=state.w0|state.w147; state.w147=state.w157^state.w147; state.w69=state.w145^state.w69; state.w69=state.w24&state.w69; state.w69=state.w70^state.w69;
        state.w65=state.w69^state.w65; state.w115=state.w37&state.w115; state.w115=state.w131^state.w115; state.w75=state.w115^state.w75; state.w118=state.w37&~state.w118; state.w118=state.w133^state.w118; state.w118=state.w118|state.w130;
        // w22 is updated, and then w111, w89, w132 and w161 are each gated by w22 or its
        // complement and folded, in turn, into w29, w33, w51 and w55.
        state.w107=state.w37&~state.w107; state.w107=state.w114^state.w107; state.w107=state.w107&~state.w61; state.w107=state.w78^state.w107; state.w22^=state.w107; state.w111=state.w22&~state.w111; state.w111=state.w110^state.w111;
        state.w29^=state.w111; state.w89=state.w89&state.w22; state.w89=state.w150^state.w89; state.w33^=state.w89; state.w132=state.w22&~state.w132; state.w132=state.w138^state.w132; state.w51^=state.w132; state.w161=state.w22&~state.w161;
        state.w161=state.w155^state.w161; state.w55^=state.w161; state.w117=state.w37&~state.w117; state.w117=state.w142^state.w117; state.w118=state.w117^state.w118; state.w117=state.w59&state.w118; state.w117=state.w75^state.w117;
        // w62 takes in w117 by XOR. From here on w62 is the selector in many gates of the form
        // x&~w62 or w62|x.
        state.w62^=state.w117; state.w117=state.w163&~state.w62; state.w117=state.w66^state.w117; state.w117=state.w38&~state.w117; state.w66=state.w120&~state.w62; state.w66=state.w136^state.w66; state.w97=state.w97&~state.w62;
        state.w97=state.w91^state.w97; state.w97=state.w38&~state.w97; state.w87=state.w87&~state.w62; state.w87=state.w120^state.w87; state.w91=state.w62&~state.w119; state.w91=state.w121^state.w91; state.w151=state.w151&~state.w62;
        state.w151=state.w30^state.w151; state.w97=state.w151^state.w97; state.w97=state.w46|state.w97; state.w151=state.w120&~state.w62; state.w151=state.w163^state.w151; state.w151=state.w38&state.w151; state.w141=state.w62|state.w141;
        state.w141=state.w77^state.w141; state.w151=state.w141^state.w151; state.w97=state.w151^state.w97; state.w11^=state.w97; state.w65=state.w65&~state.w62; state.w65=state.w154^state.w65; state.w31^=state.w65;
        // Once w31 has taken in w65, these statements form every two-input combination of w31 and
        // w55: w65 = w31|w55, w97 = w31&~w55, w151 = w31&w55, w141 = w55&~(w55&w31) = w55&~w31,
        // w77 = w31&~w55 and w136 = w31^w55. With w142 = w55&~w31 on the next line, w141 and w142
        // start equal.
        state.w65=state.w31|state.w55; state.w97=state.w65&~state.w55; state.w151=state.w55&state.w31; state.w141=state.w55&~state.w151; state.w77=state.w31&~state.w55; state.w136=state.w31^state.w55;
        state.w142=state.w55&~state.w31; state.w96=state.w96&~state.w62; state.w96=state.w108^state.w96; state.w108=state.w62|state.w164; state.w108=state.w126^state.w108; state.w108=state.w38&~state.w108;
        state.w108=state.w87^state.w108; state.w84=state.w62|state.w84; state.w84=state.w135^state.w84; state.w84=state.w84^state.w130; state.w135=state.w62&~state.w0; state.w135=state.w163^state.w135;
        // w9 takes in the result of the chain that ends in w135.
        state.w135=state.w38&state.w135; state.w135=state.w91^state.w135; state.w135=state.w46|state.w135; state.w135=state.w108^state.w135; state.w9=state.w135^state.w9; state.w159=state.w159&~state.w62;
        state.w159=state.w81^state.w159; state.w159=state.w38&~state.w159; state.w159=state.w66^state.w159; state.w106=state.w62|state.w106; state.w106=state.w119^state.w106; state.w117=state.w106^state.w117;
        state.w79=state.w62&~state.w79; state.w79=state.w154^state.w79; state.w27^=state.w79; state.w79=state.w0&~state.w62; state.w79=state.w143^state.w79; state.w79=state.w38&~state.w79; state.w144=state.w144&~state.w62;
        // After w41 takes in w144, w144, w147, w154, w119 and w66 all get w33&w41. w106 =
        // (w33&~w41)^w41 equals w33|w41, and it is masked by ~w3 once w3 has been updated.
        state.w144=state.w147^state.w144; state.w41^=state.w144; state.w144=state.w33&state.w41; state.w147=state.w33&state.w41; state.w143=state.w33&~state.w41; state.w154=state.w33&state.w41; state.w106=state.w33&~state.w41;
        state.w106=state.w41^state.w106; state.w119=state.w33&state.w41; state.w66=state.w33&state.w41; state.w120=state.w62|state.w120; state.w120=state.w92^state.w120; state.w79=state.w120^state.w79; state.w79=state.w79&~state.w46;
        // w61 takes in w79, and w79 is then reused as w61^w31. It is later cleared in every bit
        // where the updated w23 is set.
        state.w79=state.w159^state.w79; state.w61=state.w79^state.w61; state.w79=state.w61^state.w31; state.w121=state.w62|state.w121; state.w121=state.w164^state.w121; state.w121=state.w38&~state.w121;
        state.w121=state.w96^state.w121; state.w121=state.w46|state.w121; state.w121=state.w117^state.w121; state.w121=state.w121^state.w59; state.w118=state.w118|state.w59; state.w118=state.w75^state.w118; state.w52^=state.w118;
        // w75 = w52&~w28, so w117 = w52&~w75 equals w52&w28. For w52=1 and w28=1, w75 is 0 and
        // w117 is 1.
        state.w118=state.w28|state.w52; state.w118=state.w36&~state.w118; state.w118=state.w52^state.w118; state.w75=state.w52&~state.w28; state.w117=state.w52&~state.w75; state.w96=state.w44|state.w117; state.w164=state.w36&state.w75;
        state.w164=state.w75^state.w164; state.w152=state.w75^state.w152; state.w152=state.w152&~state.w44; state.w152=state.w123^state.w152; state.w152=state.w6&state.w152; state.w159=state.w36&state.w75; state.w129=state.w75^state.w129;
        state.w152=state.w129^state.w152; state.w152=state.w152&~state.w60; state.w129=state.w36&~state.w52; state.w102=state.w52^state.w102; state.w102=state.w102&~state.w44; state.w102=state.w52^state.w102; state.w102=state.w6&state.w102;
        state.w102=state.w118^state.w102; state.w102=state.w60|state.w102; state.w118=state.w52&~state.w44; state.w118=state.w164^state.w118; state.w118=state.w6&state.w118; state.w118=state.w112^state.w118; state.w118=state.w60|state.w118;
        state.w112=state.w28&~state.w52; state.w120=state.w36&~state.w112; state.w120=state.w52^state.w120; state.w120=state.w44|state.w120; state.w120=state.w159^state.w120; state.w120=state.w6&state.w120; state.w159=state.w36&~state.w112;
        state.w159=state.w159&~state.w44; state.w92=state.w112&~state.w44; state.w112=state.w36&state.w112; state.w112=state.w28^state.w112; state.w112=state.w112&state.w44; state.w112=state.w6&~state.w112; state.w81=state.w28&state.w52;
        state.w135=state.w36&state.w81; state.w135=state.w52^state.w135; state.w135=state.w135&~state.w44; state.w135=state.w164^state.w135; state.w135=state.w6&~state.w135; state.w81^=state.w36; state.w81=state.w81&state.w44;
        state.w81=state.w123^state.w81; state.w81=state.w6&state.w81; state.w123=state.w28^state.w52; state.w164=state.w36&~state.w123; state.w164=state.w117^state.w164; state.w96=state.w164^state.w96; state.w81=state.w96^state.w81;
        // w3 takes in w102; then w106 is masked by ~w3, and w102 is reused as w3&w33.
        state.w96=state.w123^state.w36; state.w164=state.w96^state.w44; state.w112=state.w164^state.w112; state.w102=state.w112^state.w102; state.w3^=state.w102; state.w106=state.w106&~state.w3; state.w102=state.w3&state.w33;
        state.w129=state.w123^state.w129; state.w159=state.w129^state.w159; state.w135=state.w159^state.w135; state.w118=state.w135^state.w118; state.w5^=state.w118; state.w118=state.w5^state.w51;
        // After w5 takes in w118, w118 is reused as w5^w51, w135 as w5|w51, both w159 and w129 as
        // w5&~w51, w112 as w5&w51, and w164 as w51&~w5.
        state.w135=state.w5|state.w51; state.w159=state.w135&~state.w51; state.w129=state.w5&~state.w51; state.w112=state.w51&state.w5; state.w164=state.w51&~state.w112; state.w117=state.w36&state.w123; state.w117=state.w75^state.w117;
        state.w92=state.w117^state.w92; state.w117=state.w6&state.w92; state.w117=state.w92^state.w117; state.w117=state.w60|state.w117; state.w117=state.w81^state.w117; state.w23^=state.w117; state.w79=state.w79&~state.w23;
        state.w117=state.w36&~state.w123; state.w117=state.w123^state.w117; state.w117=state.w44|state.w117; state.w117=state.w96^state.w117; state.w120=state.w117^state.w120; state.w152=state.w120^state.w152; state.w17=state.w152^state.w17;
        // w4 takes in w125 and, with w26 and w42, is the main input of the gates that follow.
        state.w127=state.w37&~state.w127; state.w127=state.w82^state.w127; state.w125=state.w127^state.w125; state.w4^=state.w125; state.w149=state.w4|state.w149; state.w149=state.w153^state.w149; state.w149=state.w12&~state.w149;
        // w125 = w4&~(w26&w4) reduces to w4&~w26. It is folded into w73 and only then replaced by
        // w125^w42.
        state.w153=state.w26&state.w4; state.w125=state.w4&~state.w153; state.w127=state.w42|state.w125; state.w127=state.w153^state.w127; state.w82=state.w58|state.w127; state.w152=state.w58|state.w125; state.w73^=state.w125; state.w125=state.w125^state.w42;
        state.w120=state.w42|state.w153; state.w120=state.w4^state.w120; state.w99^=state.w153; state.w99=state.w58|state.w99; state.w99=state.w120^state.w99; state.w120=state.w42|state.w153; state.w120=state.w153^state.w120;
        state.w120=state.w58|state.w120; state.w117=state.w42|state.w153; state.w96=state.w101&state.w4; state.w96=state.w158^state.w96; state.w96=state.w12&~state.w96; state.w123=state.w4&~state.w42; state.w81=state.w58|state.w123;
        state.w81=state.w125^state.w81; state.w101=state.w101&~state.w4; state.w101=state.w137^state.w101; state.w149=state.w101^state.w149; state.w158=state.w4|state.w158; state.w158=state.w116^state.w158; state.w116=state.w26&~state.w4;
        state.w103=state.w4|state.w103; state.w103=state.w146^state.w103; state.w96=state.w103^state.w96; state.w134=state.w134&state.w4; state.w134=state.w137^state.w134; state.w137=state.w26^state.w4; state.w117=state.w137^state.w117;
        state.w117=state.w117&~state.w58; state.w103=state.w137&~state.w42; state.w101=state.w42|state.w137; state.w101=state.w116^state.w101; state.w72^=state.w101; state.w101=state.w137&~state.w42; state.w101=state.w26^state.w101;
        state.w98=state.w98&~state.w4; state.w98=state.w146^state.w98; state.w98=state.w12&state.w98; state.w98=state.w158^state.w98; state.w158=state.w58&~state.w98; state.w158=state.w149^state.w158; state.w63^=state.w158;
        // w53 takes in w98. w98, w149 and w158 then each hold w53|w29, and w158 XOR w29 leaves
        // w53&~w29; w146 gets w29^w53.
        state.w98=state.w98&~state.w58; state.w98=state.w149^state.w98; state.w53^=state.w98; state.w98=state.w53|state.w29; state.w149=state.w53|state.w29; state.w158=state.w53|state.w29; state.w158=state.w29^state.w158;
        state.w146=state.w29^state.w53; state.w100=state.w100&~state.w4; state.w100=state.w162^state.w100; state.w100=state.w12&state.w100; state.w100=state.w134^state.w100; state.w134=state.w58|state.w100; state.w134=state.w96^state.w134;
        // After w35 takes in w134, w134 = w3&~w35, so w162 = w3&~w134 equals w3&w35, as does w116.
        // w125 = w35&~w3 and w92 = w3|w125 = w3|w35. w75 and w108 both get w125&w11, and w87 and
        // w126 both get w11&~(w35|w3).
        state.w35^=state.w134; state.w134=state.w3&~state.w35; state.w162=state.w3&~state.w134; state.w116=state.w35&state.w3; state.w125=state.w35&~state.w3; state.w92=state.w3|state.w125; state.w75=state.w125&state.w11;
        state.w108=state.w125&state.w11; state.w91=state.w35^state.w3; state.w163=state.w35|state.w3; state.w87=state.w11&~state.w163; state.w126=state.w11&~state.w163; state.w161=state.w163&state.w11; state.w100=state.w100&state.w58;
        // w49 takes in w100 by XOR. w100 is then reused several times as a temporary built from
        // w4, w26 and w42, and each reuse reads only values set before it.
        state.w100=state.w96^state.w100; state.w49^=state.w100; state.w100=state.w4&~state.w42; state.w100=state.w137^state.w100; state.w120=state.w100^state.w120; state.w100=state.w4&~state.w26; state.w96=state.w100&~state.w42; state.w96=state.w153^state.w96;
        state.w155=state.w100&~state.w42; state.w155=state.w100^state.w155; state.w117=state.w155^state.w117; state.w100=state.w100&~state.w42; state.w100=state.w137^state.w100; state.w82=state.w100^state.w82;
        // w153 is replaced by w4|w26 only after the gates that need the old w26&w4 have read it;
        // every later read of w153 gets the OR.
        state.w100=state.w4&~state.w42; state.w100=state.w153^state.w100; state.w100=state.w100&~state.w58; state.w153=state.w4|state.w26; state.w100=state.w153^state.w100; state.w137=state.w153&~state.w42; state.w137=state.w153^state.w137;
        state.w137=state.w58&state.w137; state.w137=state.w123^state.w137; state.w123=state.w42|state.w153; state.w123=state.w153^state.w123; state.w155=state.w58|state.w123; state.w155=state.w127^state.w155; state.w152=state.w123^state.w152;
        state.w127=state.w123&state.w58; state.w132=state.w153&~state.w4; state.w85=state.w132^state.w85; state.w127=state.w132^state.w127; state.w132=state.w58|state.w132; state.w132=state.w123^state.w132; state.w103=state.w153^state.w103;
        // w2 takes in w74, and w74 is then rebuilt as (w26&~w2)^w2, which equals w2|w26. With w2=0
        // and w26=1 it is 1^0=1; with w2=1 it is 0^1=1.
        state.w103=state.w58|state.w103; state.w103=state.w73^state.w103; state.w93=state.w37&~state.w93; state.w93=state.w88^state.w93; state.w74=state.w93^state.w74; state.w2^=state.w74; state.w74=state.w26&~state.w2;
        // These gates build combinations of w2, w24, w40 and w32 for later XORs. w88 is first
        // w2^w40, then w24^w2, then (w24^w2)^w40, so its meaning changes within a few statements.
        state.w74=state.w2^state.w74; state.w93=state.w2&~state.w40; state.w88=state.w2^state.w40; state.w73=state.w2&~state.w24; state.w153=state.w73&~state.w40; state.w122=state.w73^state.w122; state.w122=state.w32&~state.w122;
        state.w73=state.w2&~state.w10; state.w123=state.w40|state.w2; state.w138=state.w24&state.w2; state.w89=state.w138&~state.w40; state.w153=state.w138^state.w153; state.w153=state.w32|state.w153; state.w123=state.w138^state.w123;
        state.w123=state.w123^state.w32; state.w150=state.w2&~state.w138; state.w111=state.w40|state.w150; state.w110=state.w111&~state.w32; state.w111=state.w111|state.w32; state.w93=state.w150^state.w93; state.w107=state.w138&~state.w32;
        // w114 holds w24&~w2 for three reads. It is then replaced by w24|w2, by w40|w24|w2 and by
        // that value OR w32, and each version is read before the next overwrite.
        state.w78=state.w2&~state.w32; state.w114=state.w24&~state.w2; state.w115=state.w114&~state.w40; state.w131=state.w114&~state.w40; state.w131=state.w2^state.w131; state.w131=state.w32&state.w131; state.w131=state.w150^state.w131;
        state.w95=state.w114^state.w95; state.w95=state.w95&~state.w32; state.w114=state.w24|state.w2; state.w115=state.w114^state.w115; state.w78=state.w115^state.w78; state.w115=state.w40|state.w114; state.w115=state.w138^state.w115;
        state.w115=state.w115|state.w32; state.w115=state.w114^state.w115; state.w114=state.w40|state.w114; state.w122=state.w114^state.w122; state.w107=state.w114^state.w107; state.w114=state.w114|state.w32; state.w138=state.w2&~state.w40;
        state.w69=state.w138&~state.w32; state.w69=state.w88^state.w69; state.w88=state.w24^state.w2; state.w70=state.w40|state.w88; state.w70=state.w70|state.w32; state.w145=state.w40|state.w88; state.w145=state.w2^state.w145;
        state.w70=state.w145^state.w70; state.w13=state.w88^state.w13; state.w114=state.w13^state.w114; state.w13=state.w88&~state.w40; state.w13=state.w32&state.w13; state.w13=state.w138^state.w13; state.w67=state.w88^state.w67;
        state.w95=state.w67^state.w95; state.w89=state.w88^state.w89; state.w153=state.w89^state.w153; state.w88=state.w88^state.w40; state.w110=state.w88^state.w110; state.w113=state.w113&~state.w37; state.w113=state.w133^state.w113;
        // w34 takes in w140 and becomes, with w26, w2 and w10, the input of the next run of gates.
        state.w130=state.w113&~state.w130; state.w130=state.w140^state.w130; state.w140=state.w59&state.w130; state.w140=state.w18^state.w140; state.w34^=state.w140; state.w103=state.w34|state.w103; state.w103=state.w85^state.w103;
        state.w132=state.w132&~state.w34; state.w132=state.w127^state.w132; state.w132=state.w50&~state.w132; state.w127=state.w26&state.w34; state.w85=state.w127&~state.w10; state.w140=state.w34|state.w2; state.w113=state.w140|state.w10;
        // w88, w89 and w133 all get w26&~(w140&~w2), because the old w133 held exactly w140&~w2.
        // w133 is then rebuilt from itself, so the three copies diverge.
        state.w133=state.w140&~state.w2; state.w88=state.w26&~state.w133; state.w89=state.w26&~state.w133; state.w133=state.w26&~state.w133; state.w133=state.w2^state.w133; state.w133=state.w133&~state.w10; state.w67=state.w26&~state.w140;
        state.w67=state.w10|state.w67; state.w138=state.w2&state.w34; state.w89=state.w138^state.w89; state.w145=state.w89&~state.w10; state.w157=state.w2&~state.w138; state.w71=state.w26&state.w138; state.w71=state.w138^state.w71;
        // w47 takes in w152, and w152 is immediately reused as w47&w65.
        state.w113=state.w71^state.w113; state.w152=state.w152&~state.w34; state.w152=state.w81^state.w152; state.w152=state.w50&~state.w152; state.w152=state.w103^state.w152; state.w47^=state.w152; state.w152=state.w47&state.w65;
        state.w101=state.w101&~state.w34; state.w101=state.w137^state.w101; state.w101=state.w50&~state.w101; state.w137=state.w34&~state.w2; state.w103=state.w26&state.w137; state.w103=state.w138^state.w103; state.w85=state.w103^state.w85;
        // w86 and ~w105 act as masks on the chains that end in w85, w74 and w81. In any bit where
        // w86 is 0, each gate of the form w86&x or w86&~x gives 0.
        state.w85=state.w86&state.w85; state.w85=state.w113^state.w85; state.w85=state.w85&~state.w105; state.w103=state.w86&state.w103; state.w113=state.w26&state.w137; state.w113=state.w140^state.w113; state.w113=state.w113|state.w10;
        // w21 takes in w101. w101 is then recomputed as w5^w21, and w96 and w101 both get
        // w29&~(w5^w21). w120 = (w21&~w5)^w5 equals w5|w21.
        state.w113=state.w74^state.w113; state.w113=state.w86&~state.w113; state.w96=state.w34|state.w96; state.w96=state.w120^state.w96; state.w101=state.w96^state.w101; state.w21^=state.w101; state.w101=state.w5^state.w21;
        state.w96=state.w29&~state.w101; state.w101=state.w29&~state.w101; state.w120=state.w21&~state.w5; state.w120=state.w5^state.w120; state.w74=state.w26&~state.w34; state.w74=state.w138^state.w74; state.w145=state.w74^state.w145;
        state.w145=state.w86&~state.w145; state.w74=state.w26&~state.w34; state.w74=state.w2^state.w74; state.w74=state.w74&~state.w10; state.w74=state.w89^state.w74; state.w74=state.w86&state.w74; state.w89=state.w2&~state.w34;
        state.w138=state.w26&state.w89; state.w138=state.w34^state.w138; state.w138=state.w138|state.w10; state.w140=state.w89^state.w26; state.w81=state.w10&state.w140; state.w81=state.w127^state.w81; state.w81=state.w86&state.w81;
        state.w127=state.w140&~state.w10; state.w73=state.w140^state.w73; state.w74=state.w73^state.w74; state.w74=state.w74&~state.w105; state.w89=state.w26&state.w89; state.w138=state.w89^state.w138; state.w138=state.w86&state.w138;
        state.w89=state.w34^state.w2; state.w73=state.w26&~state.w89; state.w73=state.w137^state.w73; state.w73=state.w10&state.w73; state.w73=state.w71^state.w73; state.w73=state.w86&~state.w73; state.w127=state.w89^state.w127;
        // w39 takes in w74. From here most gates combine the new w39 with w31, w47, w55, w61, w63
        // and w65.
        state.w81=state.w127^state.w81; state.w81=state.w81|state.w105; state.w127=state.w89^state.w10; state.w145=state.w127^state.w145; state.w74=state.w145^state.w74; state.w39^=state.w74; state.w74=state.w39|state.w31;
        state.w74=state.w74&~state.w47; state.w145=state.w31&~state.w39; state.w152=state.w145^state.w152; state.w152=state.w63&~state.w152; state.w145=state.w39|state.w31; state.w145=state.w65^state.w145;
        state.w127=state.w145&state.w47; state.w145=state.w145&state.w47; state.w71=state.w39|state.w31; state.w71=state.w151^state.w71; state.w137=state.w47&~state.w71; state.w136=state.w39|state.w136; state.w136=state.w31^state.w136;
        // w128 = w61^(w61&~w39) leaves w61&w39. With w61=1 and w39=0 it gives 1^1=0; with both set
        // it gives 1^0=1.
        state.w128=state.w61&~state.w39; state.w128=state.w61^state.w128; state.w160=state.w128&~state.w31; state.w94=state.w128&~state.w23; state.w68=state.w65&~state.w39; state.w68=state.w97^state.w68;
        // w68 = (w39|w61)^w61 leaves w39&~w61, and w76 and w68 then both hold that value AND w31.
        state.w145=state.w68^state.w145; state.w145=state.w63&~state.w145; state.w68=state.w39|state.w61; state.w68=state.w61^state.w68; state.w76=state.w68&state.w31; state.w68=state.w68&state.w31; state.w64=state.w39|state.w141;
        state.w80=state.w47|state.w64; state.w80=state.w71^state.w80; state.w152=state.w80^state.w152; state.w127=state.w64^state.w127; state.w127=state.w63&~state.w127; state.w141=state.w39|state.w141; state.w141=state.w65^state.w141; state.w137=state.w141^state.w137;
        state.w64=state.w31&~state.w39; state.w64=state.w142^state.w64; state.w64=state.w64&~state.w47; state.w64=state.w141^state.w64; state.w64=state.w63&state.w64; state.w80=state.w77&~state.w39; state.w80=state.w55^state.w80;
        state.w74=state.w80^state.w74; state.w145=state.w74^state.w145; state.w74=state.w77&~state.w39; state.w71=state.w39|state.w61; state.w71=state.w31&~state.w71; state.w71=state.w23|state.w71; state.w124=state.w39|state.w65;
        // w56 is recomputed from w39 and w97 on this line and the next, because the earlier value
        // is consumed in between. The second time, XOR with w97 turns the OR into w39&~w97.
        state.w56=state.w39|state.w97; state.w56=state.w151^state.w56; state.w56=state.w47&~state.w56; state.w56=state.w124^state.w56; state.w64=state.w56^state.w64; state.w65=state.w65^state.w39; state.w65=state.w65&state.w47;
        state.w56=state.w39|state.w97; state.w56=state.w97^state.w56; state.w65=state.w56^state.w65; state.w65=state.w63&state.w65; state.w124=state.w56&~state.w47; state.w124=state.w141^state.w124; state.w127=state.w124^state.w127; state.w77=state.w77&~state.w39;
        state.w77=state.w151^state.w77; state.w151=state.w47&~state.w77; state.w151=state.w136^state.w151; state.w136=state.w39|state.w55; state.w136=state.w47&~state.w136; state.w136=state.w80^state.w136; state.w65=state.w136^state.w65; state.w136=state.w39|state.w61;
        state.w80=state.w47&~state.w39; state.w80=state.w74^state.w80; state.w80=state.w63&~state.w80; state.w80=state.w151^state.w80; state.w151=state.w61^state.w39; state.w160=state.w151^state.w160; state.w160=state.w23|state.w160; state.w97=state.w97^state.w39;
        state.w97=state.w97&state.w47; state.w97=state.w56^state.w97; state.w97=state.w63&~state.w97; state.w97=state.w137^state.w97; state.w137=state.w142^state.w39; state.w137=state.w47&~state.w137; state.w137=state.w77^state.w137; state.w137=state.w63&state.w137;
        state.w142=state.w142&~state.w39; state.w142=state.w31^state.w142; state.w142=state.w47&~state.w142; state.w137=state.w142^state.w137; state.w142=state.w61&~state.w39; state.w142=state.w31|state.w142; state.w142=state.w151^state.w142;
        state.w142=state.w23|state.w142; state.w88=state.w89^state.w88; state.w67=state.w88^state.w67; state.w113=state.w67^state.w113; state.w67=state.w10&state.w89; state.w67=state.w140^state.w67; state.w138=state.w67^state.w138;
        // w43 takes in w81. The gates that follow mask w135, w112, w129, w118, w5 and w51 with w43
        // or ~w43 before combining them through w121 and w35.
        state.w81=state.w138^state.w81; state.w43^=state.w81; state.w81=state.w135&~state.w43; state.w138=state.w135&~state.w43; state.w138=state.w159^state.w138; state.w67=state.w121&state.w138; state.w140=state.w112&~state.w43;
        state.w140=state.w121&state.w140; state.w88=state.w129&~state.w43; state.w88=state.w164^state.w88; state.w88=state.w35&~state.w88; state.w77=state.w43|state.w5; state.w77=state.w51^state.w77; state.w77=state.w121&state.w77;
        state.w56=state.w5&~state.w43; state.w56=state.w51^state.w56; state.w74=state.w5&~state.w43; state.w74=state.w135^state.w74; state.w74=state.w121&state.w74; state.w124=state.w5&~state.w43; state.w124=state.w159^state.w124;
        state.w74=state.w124^state.w74; state.w74=state.w35&~state.w74; state.w124=state.w43|state.w112; state.w141=state.w121&~state.w124; state.w104=state.w129^state.w43; state.w140=state.w104^state.w140; state.w104=state.w135&~state.w43;
        // w139 is built as w35&~(...) and then XORed with w104. Later it is combined with w77, and
        // that value is XORed into w6.
        state.w104=state.w5^state.w104; state.w104=state.w104|state.w121; state.w104=state.w56^state.w104; state.w139=state.w118^state.w43; state.w139=state.w121&state.w139; state.w139=state.w81^state.w139; state.w139=state.w35&~state.w139;
        state.w139=state.w104^state.w139; state.w104=state.w43|state.w118; state.w104=state.w121&state.w104; state.w104=state.w138^state.w104; state.w88=state.w104^state.w88; state.w104=state.w5&~state.w43; state.w104=state.w118^state.w104;
        state.w104=state.w121&~state.w104; state.w129=state.w129&~state.w43; state.w129=state.w135^state.w129; state.w135=state.w43|state.w5; state.w135=state.w112^state.w135; state.w135=state.w135|state.w121; state.w135=state.w124^state.w135;
        // w27 masks the w135, w159 and w77 chains. w135 is then XORed with w86 and left in the
        // state.
        state.w135=state.w35&state.w135; state.w135=state.w140^state.w135; state.w135=state.w27&~state.w135; state.w159=state.w43|state.w159; state.w159=state.w112^state.w159; state.w67=state.w159^state.w67; state.w159=state.w164^state.w43;
        state.w140=state.w121&state.w159; state.w140=state.w56^state.w140; state.w56=state.w159^state.w121; state.w74=state.w56^state.w74; state.w135=state.w74^state.w135; state.w135=state.w135^state.w86;
        state.w159=state.w121&~state.w159; state.w159=state.w129^state.w159; state.w159=state.w35&state.w159; state.w159=state.w164^state.w159; state.w159=state.w27&~state.w159; state.w164=state.w5&~state.w43; state.w164=state.w5^state.w164;
        // w46 takes in w159 here, w6 takes in w77 on the next line, and w20 takes in w118 after
        // that.
        state.w104=state.w164^state.w104; state.w104=state.w35&~state.w104; state.w104=state.w67^state.w104; state.w159=state.w104^state.w159; state.w46^=state.w159; state.w159=state.w43|state.w51; state.w159=state.w112^state.w159;
        state.w77=state.w159^state.w77; state.w77=state.w35&~state.w77; state.w77=state.w140^state.w77; state.w77=state.w77&state.w27; state.w77=state.w139^state.w77; state.w6^=state.w77; state.w77=state.w43|state.w5;
        state.w141=state.w77^state.w141; state.w118=state.w118&~state.w43; state.w118=state.w35&state.w118; state.w118=state.w141^state.w118; state.w118=state.w27&state.w118; state.w118=state.w88^state.w118; state.w20^=state.w118;
        // w45 takes in w103, and w103 is then reused as w45|w29.
        state.w89=state.w26&state.w89; state.w89=state.w157^state.w89; state.w103=state.w89^state.w103; state.w103=state.w105|state.w103; state.w103=state.w113^state.w103; state.w45^=state.w103; state.w103=state.w45|state.w29;
        // The last gates leave (w53|w45|w29)^w29, that is (w53|w45)&~w29, in w113, w53&~w45 in w89
        // and w45&~w53 in w157. These values stay in the state when the method returns.
        state.w113=state.w53|state.w103; state.w113=state.w29^state.w113; state.w89=state.w53|state.w45; state.w89=state.w45^state.w89; state.w157=state.w45&~state.w53;
    }

}

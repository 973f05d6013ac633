/*
 * Applies one fixed round of bitwise logic to the fields of a CipherState, reading and overwriting
 * dozens of its integral fields in place using only AND, OR, XOR and NOT. The class keeps no data
 * of its own. The constructor binds it to one CipherState, and each transform call reads that
 * object's current field values and leaves its results there, so repeated calls, or any other
 * holder of the same object, see the updated fields. Many fields also serve as scratch registers,
 * so the statement order is itself the algorithm: moving one line can change every later result.
 */
package unnamed;

/**
 * Implements BlockTransform by mutating a CipherState. The only field is that reference, which
 * only the constructor assigns, so an instance always works on the state object it was built with.
 */
final class PermutationRound implements BlockTransform {
	
	/**
	 * The round's inputs and outputs both live in this object. Nothing is copied, so the caller's
	 * CipherState is changed directly by every statement of transform.
	 */
	private CipherState state;
	
	/**
	 * Stores the given reference as is, with no null check. A null state therefore fails only
	 * later, with a NullPointerException, when transform first reads a field.
	 */
	PermutationRound(CipherState state) {
		this.state = state;
	}

	@Override
	public final void transform(byte[] block, byte[] round) {
		state.ap &= ~state.I;
		state.ap ^= state.bJ;
		state.ap |= state.bb;
		state.ap ^= state.ar;
		state.am ^= state.ap;
		// The accumulated ap is folded into am, and am is XORed into T, so T flips only in lanes
		// where am is 1. T is XORed a second time near the end of the method.
		state.T ^= state.am;
		state.bk |= state.c;
		state.bk ^= state.aQ;
		state.bk |= state.I;
		state.bk ^= state.bW;
		// The bk chain is masked by k before it reaches R. In lanes where k is 0, aS becomes bL
		// alone, so R is XORed with bL only.
		state.aS ^= state.bk;
		state.aS &= state.k;
		state.aS ^= state.bL;
		state.R ^= state.aS;
		state.aA ^= state.bm;
		// E gets its first update here. From the next line on, aA is reused as scratch, so its
		// previous value survives only inside E.
		state.E ^= state.aA;
		state.aA = state.E & state.a;
		state.bm = state.ak & ~ state.aA;
		state.aS = state.ak & state.aA;
		state.bL = state.ak & state.aA;
		state.bL = state.ac & ~ state.bL;
		state.bk = state.ac & state.aA;
		state.bW = state.a & ~ state.aA;
		// The same ak & ~bW value is computed into aQ, am and ap, and a fourth time into bW
		// itself. The write to bW must come after the other three, because they read its old
		// value.
		state.aQ = state.ak & ~ state.bW;
		state.am = state.ak & ~ state.bW;
		state.am ^= state.E;
		state.ap = state.ak & ~ state.bW;
		state.ap ^= state.aA;
		state.ap |= state.ac;
		state.bW = state.ak & ~ state.bW;
		// ar and bJ mix E with ce, ch, M, be and g. ar is consumed into bJ two steps later and
		// then rebuilt from ce, which still holds its entry value until the ce = E ^ ak step.
		state.ar = state.E | state.ce;
		state.ar ^= state.ch;
		state.ar ^= state.M;
		state.bJ = state.be & ~ state.E;
		state.bJ &= state.M;
		state.bJ ^= state.ch;
		state.bJ &= ~ state.g;
		state.bJ ^= state.ar;
		state.ar = state.ce & ~ state.E;
		state.ar ^= state.ah;
		state.ar &= state.M;
		state.aT = state.E | state.a;
		state.aJ = state.ak & ~ state.aT;
		state.aJ ^= state.aT;
		state.aJ = state.ac & ~ state.aJ;
		state.bh = state.ak & state.aT;
		state.bh ^= state.E;
		state.bk ^= state.bh;
		state.bk |= state.M;
		state.bh = state.ac & state.bh;
		state.cg = state.aT | state.ac;
		state.bm ^= state.aT;
		state.aT = state.bm ^ state.ac;
		// s marks lanes where E is 1 and a is 0: E 1010 with a 0110 gives 1000. Together with bR,
		// computed later as a & ~E (here 0100), it splits E ^ a into two disjoint parts.
		state.s = state.E & ~ state.a;
		state.bW ^= state.s;
		state.bW &= ~ state.ac;
		state.bW ^= state.bX;
		state.bA = state.s ^ state.ak;
		state.bh ^= state.bA;
		state.bA = state.s & ~ state.ac;
		state.bA ^= state.bm;
		state.bA |= state.M;
		state.aS ^= state.s;
		state.bm = state.ak & state.s;
		state.bm ^= state.aA;
		state.bm = state.ac & ~ state.bm;
		state.bm ^= state.aS;
		state.bm &= ~ state.M;
		state.bm ^= state.aT;
		state.s = state.ak & state.s;
		// aT is E ^ a. With E 1010 and a 0110 it is 1100, which is the E-only lane 1000 ORed with
		// the a-only lane 0100.
		state.aT = state.E ^ state.a;
		state.s ^= state.aT;
		state.ap ^= state.s;
		state.ap &= ~ state.M;
		state.aS = state.ak & state.aT;
		state.aS ^= state.aA;
		state.aV = state.ak & ~ state.aT;
		state.aV ^= state.aA;
		state.aA = state.ai & ~ state.E;
		state.aA ^= state.ai;
		state.aA &= state.M;
		state.aA ^= state.E;
		state.aA &= ~ state.g;
		state.aA ^= state.E;
		// aA keeps a 1 only in lanes where o is 1 and the chain just built is 0. In lanes where o
		// is 0, aA is always cleared.
		state.aA = state.o & ~ state.aA;
		state.bR = state.a & ~ state.E;
		state.bO = state.ak & state.bR;
		state.ao = state.ac & ~ state.bO;
		state.ao ^= state.am;
		state.ao |= state.M;
		state.ao ^= state.bh;
		state.bO = state.ac & state.bO;
		state.bO ^= state.aV;
		state.aV = state.ak & state.bR;
		state.aV ^= state.aT;
		state.bL ^= state.aV;
		state.bL |= state.M;
		state.aV = state.ak & state.bR;
		state.aV ^= state.bR;
		state.aV = state.ac & state.aV;
		state.aV ^= state.s;
		state.bA ^= state.aV;
		// U gates the combined bA before ao is mixed in. Where U is 0, bA becomes ao alone, so br
		// is XORed with ao only.
		state.bA &= state.U;
		state.bA ^= state.ao;
		// br is the first finished value of this section. cf and ay are adjusted with it at once,
		// and br later steers the aR and bP terms and the Z/B combinations further down.
		state.br ^= state.bA;
		state.cf |= state.br;
		state.ay &= ~ state.br;
		state.bA = state.br | state.cb;
		state.ao = state.ac & state.bR;
		state.ao ^= state.bX;
		state.ao &= ~ state.M;
		state.ao ^= state.bO;
		state.ao = state.U & ~ state.ao;
		state.ao ^= state.bm;
		// j is updated from ao. The following block crosses j with bE and bl, masks the results
		// with aL, and leaves partial values that are completed once aS is known.
		state.j ^= state.ao;
		state.ao = state.j & state.bE;
		// bm and bO start from the same ao & ~bl value but diverge later: bm is XORed with aw and
		// bO with bV.
		state.bm = state.ao & ~ state.bl;
		state.bO = state.ao & ~ state.bl;
		state.bH ^= state.ao;
		state.ao = state.j & ~ state.bE;
		state.bX = state.ao & ~ state.bl;
		state.bX ^= state.ao;
		state.aV = state.ao ^ state.bl;
		state.s = state.aL & ~ state.aV;
		state.aT = state.aL & state.aV;
		state.aT ^= state.bH;
		state.ao &= state.aL;
		state.ao ^= state.bX;
		// bX is the XOR of bE and j. It is folded into bV here and also kept for bH and for the
		// final rebuild of bV in this block.
		state.bX = state.bE ^ state.j;
		state.bH = state.bX & ~ state.aL;
		state.bV ^= state.bX;
		state.bh = state.aL & state.bV;
		state.am = state.aL & ~ state.bV;
		state.am ^= state.j;
		state.aw = state.bE | state.j;
		state.bu = state.aw & ~ state.j;
		state.bN = state.aL | state.bu;
		state.bN ^= state.aV;
		state.ci ^= state.bu;
		state.bu = state.ci & state.aL;
		state.bu ^= state.j;
		state.ci &= state.aL;
		state.bm ^= state.aw;
		state.ci ^= state.bm;
		state.aI ^= state.aw;
		state.aI &= ~ state.aL;
		state.bm = state.j & ~ state.bl;
		state.bm ^= state.bE;
		state.bm &= ~ state.aL;
		state.bm ^= state.bV;
		state.bV = state.bE & ~ state.j;
		state.bO ^= state.bV;
		state.s ^= state.bO;
		state.bO = state.bV & ~ state.bl;
		state.bO ^= state.aw;
		state.bh ^= state.bO;
		state.bH ^= state.bO;
		state.bV = state.bV & ~ state.bl;
		state.bV ^= state.j;
		state.cc ^= state.bV;
		state.bV = state.j ^ state.bl;
		state.bV = state.aL | state.bV;
		state.bV ^= state.bX;
		state.aQ ^= state.bR;
		state.aQ &= state.ac;
		state.aQ ^= state.aS;
		state.ap ^= state.aQ;
		state.aQ = state.bw ^ state.E;
		state.aQ &= ~ state.M;
		state.aQ ^= state.bw;
		state.aQ = state.g | state.aQ;
		state.bw = state.ai & ~ state.E;
		state.an ^= state.bw;
		state.an = state.g | state.an;
		state.aS = state.bw & state.M;
		state.aS ^= state.ch;
		state.aS = state.g | state.aS;
		state.aS ^= state.bw;
		state.aS = state.o & state.aS;
		state.aS ^= state.bJ;
		// H is read here with its entry value. H is not rewritten until the m section, so this XOR
		// and the later z computation both see the same incoming H.
		state.aS ^= state.H;
		// Lanes where aS is 1 are cleared in ci before bH is XORed in. cc, bu, s, am, bh and aI
		// each receive a similar aS-dependent term further on.
		state.ci &= ~ state.aS;
		state.ci ^= state.bH;
		state.bH = state.aS & ~ state.P;
		state.bJ = state.af & state.bH;
		state.bH ^= state.af;
		state.n ^= state.bH;
		state.cc |= state.aS;
		// bH is P | aS, bB is P & aS and bc is P ^ aS. For P 1100 and aS 1010 these are 1110, 1000
		// and 0110, and bH equals bB | bc.
		state.bH = state.P | state.aS;
		state.bw = state.af & ~ state.bH;
		state.bw ^= state.aS;
		state.bw &= state.d;
		state.ch = state.af & state.bH;
		state.bR = state.af & ~ state.bH;
		state.bX = state.d & ~ state.bR;
		state.bX ^= state.by;
		state.by = state.bH & ~ state.aS;
		state.bO = state.bH ^ state.af;
		state.aw = state.d | state.bO;
		state.bB ^= state.bH;
		state.bw ^= state.bB;
		state.bB = state.aS & state.P;
		state.aV = state.d | state.bB;
		state.aW = state.bB ^ state.af;
		state.aW ^= state.d;
		state.bI = state.aS & ~ state.bB;
		state.bJ ^= state.bI;
		state.au ^= state.bI;
		state.au = state.d | state.au;
		state.au ^= state.af;
		state.bU ^= state.bI;
		state.bI = state.d & ~ state.bU;
		state.bc = state.P ^ state.aS;
		state.ch ^= state.bc;
		state.ch = state.d | state.ch;
		state.bZ = state.af & state.bc;
		state.bZ ^= state.bB;
		state.bZ &= ~ state.d;
		state.bZ ^= state.bU;
		state.bU = state.af & state.bc;
		state.bU ^= state.by;
		state.bU = state.d & ~ state.bU;
		state.bc = state.af & ~ state.bc;
		state.bc ^= state.bH;
		state.bc = state.d | state.bc;
		state.bc ^= state.bR;
		state.aB ^= state.aS;
		state.ch ^= state.aB;
		state.bx ^= state.aB;
		state.bu |= state.aS;
		state.bu ^= state.ao;
		state.ao = state.d & ~ state.aS;
		state.ao ^= state.bJ;
		state.s &= ~ state.aS;
		state.s ^= state.aT;
		state.am &= ~ state.aS;
		state.am ^= state.bV;
		state.bV = state.af & ~ state.aS;
		state.bV ^= state.aS;
		state.bU ^= state.bV;
		state.bV = state.d | state.bV;
		state.bh &= ~ state.aS;
		state.bh ^= state.bm;
		state.aI |= state.aS;
		state.aI ^= state.bN;
		// ax and ah still hold their entry values here. ah is overwritten right after this read,
		// while ax keeps its entry value until it is masked with E a few steps later.
		state.bN = state.ax & ~ state.E;
		state.bN ^= state.ah;
		state.ah = state.bN & state.M;
		state.at ^= state.bN;
		state.bN = state.be & ~ state.E;
		state.bN ^= state.ce;
		state.ah ^= state.bN;
		state.ah = state.g | state.ah;
		state.ax = state.ax & ~ state.E;
		state.ax = state.be ^ state.ax;
		state.ax &= state.M;
		state.ce = state.E ^ state.ak;
		state.cg ^= state.ce;
		state.bL ^= state.cg;
		state.aJ ^= state.ce;
		state.bk ^= state.aJ;
		state.bk = state.U & ~ state.bk;
		state.bk ^= state.ap;
		state.l ^= state.bk;
		state.bk = state.E | state.ai;
		state.bk ^= state.aO;
		state.ar ^= state.bk;
		state.ax ^= state.bk;
		state.ah ^= state.ax;
		state.ax = state.E | state.ai;
		state.ax = state.w ^ state.ax;
		state.ax &= ~ state.M;
		state.ax = state.g | state.ax;
		state.ax ^= state.ar;
		state.ax = state.o & ~ state.ax;
		state.ar = state.E | state.be;
		state.ar = state.M & state.ar;
		state.ar = state.bN ^ state.ar;
		state.aQ ^= state.ar;
		state.aA ^= state.aQ;
		// D is updated from aA, and aA is immediately reused to hold T ^ D computed with the new
		// D.
		state.D ^= state.aA;
		state.aA = state.T ^ state.D;
		state.aR |= state.D;
		state.aR = state.av ^ state.aR;
		state.av = state.aR & ~ state.br;
		state.aR = state.br & ~ state.aR;
		state.bj &= ~ state.D;
		state.bj = state.bg ^ state.bj;
		state.av ^= state.bj;
		state.I ^= state.av;
		state.aR ^= state.bj;
		state.bT ^= state.aR;
		state.bP &= ~ state.D;
		state.bP ^= state.aH;
		state.aH = state.bP & ~ state.br;
		state.bP = state.br & ~ state.bP;
		state.aR = state.T & ~ state.D;
		state.bj = state.aR & ~ state.L;
		state.av = state.aR & ~ state.L;
		// With T 1100 and D 1010, bg is 1000, aQ = D & ~bg is 0010, and bN = (D | T) & ~D is 0100.
		// bN therefore equals aR from just above, and the later bP = D & ~T equals aQ.
		state.bg = state.T & state.D;
		state.aQ = state.D & ~ state.bg;
		state.ar = state.L | state.aQ;
		state.bN = state.D | state.T;
		state.bN &= ~ state.D;
		state.bd |= state.D;
		state.bd ^= state.bq;
		state.aH ^= state.bd;
		state.ak ^= state.aH;
		state.bP ^= state.bd;
		state.aa ^= state.bP;
		state.bP = state.D & ~ state.T;
		state.bs ^= state.E;
		state.aq ^= state.bs;
		state.aq &= ~ state.M;
		state.aq ^= state.bW;
		state.aq = state.U & state.aq;
		state.aq ^= state.bL;
		// aj gets its update. The section that follows crosses aj with p, x, F, h and N and
		// produces the updates to Y, bs, ac and G.
		state.aj ^= state.aq;
		state.aq = state.F | state.aj;
		// p & ~aj is computed separately into bL, bW, cg, bK and bJ, and p & aj into bs, ce and
		// bd. Each copy is then modified along its own path, so every later read must be checked
		// before any two are merged.
		state.bL = state.p & ~ state.aj;
		state.bW = state.p & ~ state.aj;
		state.bs = state.p & state.aj;
		state.bs = state.F & ~ state.bs;
		state.bD ^= state.aj;
		// bd = aj & ~x and, a few steps on, ap = aj & x split aj by x. With aj 1110 and x 1010
		// they are 0100 and 1010.
		state.bd = state.aj & ~ state.x;
		state.aH = state.p & state.bd;
		state.bq = state.aj & ~ state.bd;
		state.bk = state.F & ~ state.bq;
		state.aO = state.p & ~ state.bd;
		state.aO ^= state.bd;
		state.ap = state.aj & state.x;
		state.aJ = state.ap ^ state.p;
		state.aq ^= state.aJ;
		state.aJ &= state.F;
		state.ce = state.p & state.aj;
		state.cg = state.p & ~ state.aj;
		state.cg &= state.F;
		state.cg ^= state.bK;
		state.cg = state.h & ~ state.cg;
		state.bK = state.p & ~ state.aj;
		state.bK ^= state.bd;
		state.bd = state.p & state.aj;
		state.bd ^= state.ap;
		state.bm = state.bd & state.F;
		state.aT = state.bd & ~ state.F;
		state.aT ^= state.bd;
		state.aT = state.h & state.aT;
		state.aT = state.N | state.aT;
		state.bd = state.p & state.aj;
		state.bJ = state.p & ~ state.aj;
		state.bJ ^= state.ap;
		state.bJ &= state.F;
		state.bJ ^= state.bD;
		state.bJ = state.h & state.bJ;
		state.bD = state.x ^ state.aj;
		state.bd ^= state.bD;
		state.bd &= ~ state.F;
		state.bd ^= state.bK;
		state.ap = state.p & ~ state.bD;
		state.ap &= state.F;
		state.bL ^= state.bD;
		state.bm ^= state.bL;
		state.bm = state.h & state.bm;
		state.bm ^= state.aq;
		state.aJ ^= state.bD;
		state.bG ^= state.aJ;
		state.aJ = state.aj & ~ state.bg;
		state.bD = state.x & ~ state.aj;
		state.aq = state.F & ~ state.bD;
		state.aq ^= state.bK;
		state.aq = state.h & state.aq;
		state.bW ^= state.bD;
		state.bK = state.F & ~ state.bW;
		state.bK ^= state.bq;
		state.aq ^= state.bK;
		state.aq &= ~ state.N;
		state.aq ^= state.bm;
		state.Y ^= state.aq;
		state.bW = state.F & ~ state.bW;
		state.bW ^= state.aO;
		state.cg ^= state.bW;
		state.bW = state.bD | state.aj;
		state.ce ^= state.bW;
		state.bs ^= state.ce;
		state.bs = state.h & state.bs;
		state.bs ^= state.bk;
		state.bs |= state.N;
		state.bs ^= state.bG;
		// bs ends with C XORed in, using C's entry value. bs is read again later alongside g and
		// ai.
		state.bs ^= state.C;
		state.aH ^= state.bW;
		state.ap ^= state.aH;
		state.bJ ^= state.ap;
		state.bJ &= ~ state.N;
		state.bJ ^= state.cg;
		// ac is updated here. The earlier reads of ac in the E section used its entry value.
		state.ac ^= state.bJ;
		state.bJ = state.p & state.bD;
		state.bJ ^= state.bD;
		state.bJ = state.h & ~ state.bJ;
		state.bJ ^= state.bd;
		state.aT ^= state.bJ;
		state.G ^= state.aT;
		// This is the last read of be's entry value before be is rebuilt from E, ai, M, g and at.
		state.be &= ~ state.E;
		state.be ^= state.ai;
		state.be &= state.M;
		state.be = state.g | state.be;
		state.be ^= state.at;
		state.ax ^= state.be;
		// ad is updated. W and aN are masked with it at once, and it then gates many N/F terms in
		// the al section.
		state.ad ^= state.ax;
		state.W &= ~ state.ad;
		state.aN = state.ad & ~ state.aN;
		state.ax = state.E | state.ai;
		state.ax = state.M & ~ state.ax;
		state.an ^= state.ax;
		state.an = state.o & state.an;
		state.an ^= state.ah;
		state.Z ^= state.an;
		state.bM ^= state.Z;
		state.an = state.f | state.Z;
		state.ah = state.B | state.an;
		state.ah = state.br | state.ah;
		state.an = state.B | state.an;
		// ax is Z & ~f here but is later replaced by f & ~Z. be and at first use the Z & ~f form,
		// while the final XOR into be uses the f & ~Z form.
		state.ax = state.Z & ~ state.f;
		state.be = state.ax & ~ state.B;
		state.at = state.ax & ~ state.br;
		state.aT = state.ax ^ state.B;
		state.aT ^= state.br;
		state.bJ = state.Z & ~ state.ax;
		state.bd = state.br | state.bJ;
		state.bd ^= state.Z;
		state.bD = state.bJ ^ state.B;
		state.bD &= ~ state.br;
		state.bD ^= state.cb;
		state.an ^= state.bJ;
		state.an &= ~ state.br;
		state.an ^= state.Z;
		state.bJ = state.ax & ~ state.B;
		state.cb = state.B | state.ax;
		state.ay ^= state.cb;
		state.cb = state.Z & ~ state.B;
		state.cg = state.Z & state.f;
		state.ap = state.f ^ state.Z;
		state.aH = state.ap & ~ state.B;
		state.aH ^= state.cg;
		state.cf ^= state.aH;
		state.aH = state.ap & ~ state.B;
		state.aH ^= state.ax;
		state.cb ^= state.ap;
		state.cb = state.br | state.cb;
		state.ax = state.f & ~ state.Z;
		state.cg = state.B | state.ax;
		state.cg ^= state.ap;
		state.cb ^= state.cg;
		state.cg = state.B | state.ax;
		state.cg ^= state.f;
		state.bW = state.br | state.cg;
		state.at ^= state.cg;
		state.cg = state.ax | state.Z;
		state.bG = state.cg & ~ state.B;
		state.bA ^= state.bG;
		state.ah ^= state.bG;
		state.bG = state.cg & ~ state.B;
		state.bG ^= state.Z;
		state.bW ^= state.bG;
		state.bG = state.cg & ~ state.B;
		state.bG ^= state.ap;
		state.bG = state.br | state.bG;
		state.bJ ^= state.cg;
		state.bG ^= state.bJ;
		state.bJ = state.ax & ~ state.B;
		state.bJ ^= state.ap;
		state.bJ = state.br | state.bJ;
		state.bJ ^= state.bM;
		state.be ^= state.ax;
		state.be ^= state.br;
		// r and b are read here with their entry values before both are rewritten in the m
		// section.
		state.b = state.r & ~ state.b;
		state.z = state.b & ~ state.z;
		state.z = state.H & ~ state.z;
		state.aC ^= state.z;
		state.aC |= state.al;
		state.aC ^= state.aZ;
		state.m ^= state.aC;
		state.aC = state.m & ~ state.aX;
		state.aC &= ~ state.K;
		state.aZ = state.m & state.e;
		state.aZ ^= state.u;
		state.z = state.e ^ state.m;
		// From here on H is scratch. Its entry value was last read in the z step above, so any new
		// use of incoming H must go before this line.
		state.H = state.m & ~ state.bi;
		state.H ^= state.bi;
		state.H |= state.K;
		state.b = state.m & state.e;
		state.b ^= state.as;
		state.as = state.m & ~ state.bQ;
		state.as ^= state.bi;
		state.r = state.as | state.K;
		state.r ^= state.z;
		state.as |= state.K;
		state.as ^= state.b;
		state.as |= state.C;
		state.b = state.m & ~ state.u;
		state.b ^= state.aU;
		state.H ^= state.b;
		state.ba = state.m & state.ba;
		state.ba = state.K | state.ba;
		state.b = state.m & ~ state.e;
		state.b ^= state.bQ;
		state.ba ^= state.b;
		state.as ^= state.ba;
		state.bz = state.m & ~ state.bz;
		state.bz ^= state.aX;
		state.aC ^= state.bz;
		state.bz = state.m & ~ state.bQ;
		state.bz &= ~ state.K;
		state.bz ^= state.aZ;
		state.bz &= ~ state.C;
		state.bz ^= state.r;
		state.bQ = state.m & state.bQ;
		state.bQ ^= state.bi;
		state.az ^= state.bQ;
		state.az |= state.C;
		state.az ^= state.H;
		state.H = state.ag & ~ state.az;
		state.H ^= state.as;
		// al is updated from H. The following lines split al against F (al ^ F, al & F, al & ~F,
		// al | F) and against N, and gate the results with ad and V.
		state.al ^= state.H;
		state.H = state.F & ~ state.al;
		state.bi = state.N & ~ state.H;
		state.r = state.H ^ state.N;
		state.r &= ~ state.ad;
		state.aZ = state.N & state.H;
		state.aZ &= ~ state.ad;
		state.aZ ^= state.H;
		state.aX = state.F & ~ state.H;
		state.ba = state.N & ~ state.aX;
		state.ba ^= state.aX;
		state.aX = state.N & ~ state.aX;
		state.aX = state.ad | state.aX;
		state.b = state.N & ~ state.H;
		state.aU = state.al ^ state.F;
		state.z = state.N & state.aU;
		state.z ^= state.H;
		state.bM = state.N & state.aU;
		state.ap = state.aU ^ state.N;
		state.ap &= ~ state.ad;
		state.bi = state.aU ^ state.bi;
		state.aX ^= state.bi;
		state.aU = state.N & ~ state.aU;
		state.aU = state.H ^ state.aU;
		state.W ^= state.aU;
		state.W = state.V & ~ state.W;
		state.aU = state.al & state.F;
		state.aU = state.N & state.aU;
		state.aU = state.F ^ state.aU;
		state.aU = state.ad | state.aU;
		state.H = state.N & ~ state.al;
		state.aU = state.H ^ state.aU;
		state.bu = state.al & ~ state.bu;
		state.bu = state.am ^ state.bu;
		// m gets its second update here, after the first one from aC.
		state.m ^= state.bu;
		state.ci &= ~ state.al;
		state.ci = state.aI ^ state.ci;
		// E gets its second update. Reads of E below, for example alongside ai and w, see this new
		// value.
		state.E ^= state.ci;
		state.ci = state.al | state.F;
		state.bo = state.ci ^ state.bo;
		state.bu = state.ad & ~ state.bo;
		state.bu = state.ba ^ state.bu;
		state.bu = state.V & ~ state.bu;
		state.bo = state.ad | state.bo;
		state.am = state.ad & ~ state.ci;
		state.am = state.bi ^ state.am;
		state.am = state.V & state.am;
		state.bi = state.N & state.al;
		state.bh = state.al & ~ state.bh;
		state.bh = state.aI ^ state.bh;
		state.A ^= state.bh;
		state.bh = state.Y & state.A;
		// With I 1100 and A 1010: aI is 0110, H is 1000, cg is 0100, ce is 0010 and aO is 1110. bk
		// = A | cg is also 1110, the same as aO.
		state.aI = state.I ^ state.A;
		state.H = state.I & state.A;
		state.cg = state.I & ~ state.A;
		state.bk = state.A | state.cg;
		state.ce = state.A & ~ state.I;
		state.aO = state.A | state.I;
		state.aq = state.N & ~ state.al;
		state.aq = state.al ^ state.aq;
		state.bm = state.aq & ~ state.ad;
		state.cc = state.al & state.cc;
		state.cc = state.s ^ state.cc;
		state.O ^= state.cc;
		state.bt = state.al ^ state.bt;
		state.aN = state.bt ^ state.aN;
		state.ap = state.bt ^ state.ap;
		state.ap = state.V & state.ap;
		state.ap = state.aN ^ state.ap;
		state.aN = state.al & ~ state.F;
		state.bM = state.aN ^ state.bM;
		state.r ^= state.bM;
		state.W = state.r ^ state.W;
		state.bv = state.aN ^ state.bv;
		state.bv &= ~ state.ad;
		state.bv = state.z ^ state.bv;
		state.bv = state.V & state.bv;
		state.bv = state.aZ ^ state.bv;
		state.bv |= state.aL;
		state.bi = state.aN ^ state.bi;
		state.bi = state.V & ~ state.bi;
		state.bi = state.aX ^ state.bi;
		state.bv ^= state.bi;
		state.i ^= state.bv;
		state.bv = state.N & state.aN;
		state.bv = state.aN ^ state.bv;
		state.bv &= ~ state.ad;
		state.bv = state.ci ^ state.bv;
		state.bu = state.bv ^ state.bu;
		state.bu = state.bu & ~ state.aL;
		state.bu = state.W ^ state.bu;
		state.bu ^= state.ag;
		state.b = state.aN ^ state.b;
		state.bm = state.b ^ state.bm;
		state.am = state.bm ^ state.am;
		state.aN = state.F | state.aN;
		state.bm = state.aN ^ state.N;
		state.bm &= ~ state.ad;
		state.bm ^= state.aq;
		state.bm = state.V & ~ state.bm;
		state.bm = state.aU ^ state.bm;
		state.bm |= state.aL;
		state.bm = state.ap ^ state.bm;
		// ai is updated. ai & ~E is then stored in ap, aq and W, which diverge afterwards.
		state.ai ^= state.bm;
		state.bm = state.E | state.ai;
		state.bm ^= state.ai;
		state.ap = state.ai & ~ state.E;
		state.aU = state.ai & ~ state.bs;
		state.aq = state.ai & ~ state.E;
		state.b = state.E | state.ai;
		state.W = state.ai & ~ state.E;
		state.aN = state.N & state.aN;
		state.aN = state.ci ^ state.aN;
		state.bo = state.aN ^ state.bo;
		state.bo = state.V & state.bo;
		state.aN = state.ad | state.aN;
		state.aN = state.ba ^ state.aN;
		state.bo = state.aN ^ state.bo;
		state.bo &= ~ state.aL;
		state.bo = state.am ^ state.bo;
		// k gets its update. It then masks several c/bb terms below, clearing lanes through & ~k
		// or forcing them through | k.
		state.k ^= state.bo;
		state.az &= ~ state.ag;
		state.az = state.as ^ state.az;
		state.ab ^= state.az;
		state.az = state.D ^ state.ab;
		state.az &= ~ state.L;
		state.as = state.ab & state.bg;
		state.as &= ~ state.L;
		state.bo = state.ab & state.bP;
		state.bo ^= state.aA;
		state.bo &= ~ state.L;
		state.am = state.ab & state.aA;
		state.am ^= state.aA;
		state.aN = state.ab & ~ state.D;
		state.aN &= state.L;
		state.ba = state.ab & ~ state.T;
		state.bj ^= state.ba;
		state.bj &= state.aj;
		state.ba = state.ab & ~ state.T;
		state.ba ^= state.aQ;
		state.bo ^= state.ba;
		state.bj ^= state.bo;
		state.bj |= state.h;
		state.bo = state.aR ^ state.ab;
		state.bo ^= state.L;
		state.ba = state.ab & ~ state.D;
		state.ba ^= state.D;
		state.ci = state.ba & ~ state.L;
		state.ci ^= state.aA;
		state.ba = state.L | state.ba;
		state.ba = state.ab ^ state.ba;
		state.ba = state.aj & state.ba;
		state.ba ^= state.ci;
		state.bj ^= state.ba;
		// c is updated from bj, and the next lines compare it with bT.
		state.c ^= state.bj;
		state.bj = state.c & ~ state.bT;
		state.ba = state.c & ~ state.bT;
		state.ci = state.cg & state.c;
		state.ci = state.k | state.ci;
		// c & ~bT XOR c equals c & bT. For c 1100 and bT 1010 this is 0100 ^ 1100 = 1000.
		state.bv = state.c & ~ state.bT;
		state.bv ^= state.c;
		state.bi = state.aI & ~ state.c;
		state.aX = state.c & ~ state.ce;
		state.aX &= ~ state.k;
		state.aZ = state.ab & ~ state.D;
		state.aZ = state.bg ^ state.aZ;
		state.av ^= state.aZ;
		state.av = state.aj & state.av;
		state.aZ = state.ab & state.bg;
		state.aZ = state.aA ^ state.aZ;
		state.z = state.ab & state.T;
		state.aN = state.z ^ state.aN;
		state.aN = state.aj & state.aN;
		state.aN = state.as ^ state.aN;
		state.aN = state.h | state.aN;
		state.z = state.L | state.z;
		state.z = state.am ^ state.z;
		state.av ^= state.z;
		state.aR = state.ab & state.aR;
		state.aR = state.D ^ state.aR;
		state.ar = state.aR ^ state.ar;
		state.ar = state.aj & ~ state.ar;
		state.bP ^= state.ab;
		state.aR = state.ab & ~ state.bg;
		state.aR = state.bN ^ state.aR;
		state.aR = state.L & ~ state.aR;
		state.aR = state.aZ ^ state.aR;
		state.aJ ^= state.aR;
		state.aN = state.aJ ^ state.aN;
		// e is updated, and the Y/A/e block below builds its masks from the new e.
		state.e ^= state.aN;
		state.aN = state.m & state.e;
		state.aJ = state.e & state.A;
		state.aR = state.Y & state.aJ;
		state.bh = state.aJ ^ state.bh;
		state.bN = state.e & ~ state.A;
		// Since bN is e & ~A, e & ~bN reduces to e & A. For e 1100 and A 1010, bN is 0100 and z is
		// 1000.
		state.z = state.e & ~ state.bN;
		state.am = state.Y & ~ state.z;
		state.as = state.Y & ~ state.bN;
		state.r = state.Y & state.bN;
		state.bM = state.Y & state.bN;
		state.bt = state.Y & state.bN;
		state.bt ^= state.A;
		state.aR ^= state.bN;
		state.cc = state.Y & state.bN;
		state.bN = state.Y & ~ state.bN;
		state.bN ^= state.A;
		state.s = state.Y & ~ state.e;
		state.s = state.e ^ state.s;
		state.bK = state.A ^ state.e;
		state.as ^= state.bK;
		state.bq = state.Y & ~ state.bK;
		state.bq ^= state.aJ;
		state.aJ = state.Y & state.bK;
		state.aJ = state.z ^ state.aJ;
		state.z = state.A | state.e;
		state.cc ^= state.z;
		state.am ^= state.z;
		state.bL = state.Y & ~ state.e;
		state.bL ^= state.bK;
		state.aB = state.Y & ~ state.e;
		state.aB ^= state.z;
		state.z = state.A & ~ state.e;
		state.bR = state.Y & state.z;
		state.bM ^= state.z;
		state.bH = state.z | state.e;
		state.by = state.Y & state.bH;
		state.by ^= state.bK;
		state.bB = state.Y & state.bH;
		state.bB ^= state.A;
		state.bY = state.ab & ~ state.aQ;
		state.bY = state.aA ^ state.bY;
		state.bY |= state.L;
		state.bY = state.aZ ^ state.bY;
		state.ar ^= state.bY;
		state.ar &= ~ state.h;
		state.ar ^= state.av;
		// q is updated from ar, and ar is immediately reused as scratch.
		state.q ^= state.ar;
		// (q & ~G) ^ G equals q | G. For q 1100 and G 1010 this is 0100 ^ 1010 = 1110.
		state.ar = state.q & ~ state.G;
		state.ar ^= state.G;
		state.av = state.q & ~ state.G;
		state.bY = state.G ^ state.q;
		state.aZ = state.q & state.G;
		state.aQ = state.ab & ~ state.aQ;
		state.aQ = state.bg ^ state.aQ;
		state.az ^= state.aQ;
		state.aQ = state.aj & ~ state.az;
		state.aQ = state.bo ^ state.aQ;
		state.az = state.aj & state.az;
		state.bo = state.T ^ state.ab;
		state.bo &= ~ state.L;
		state.bo = state.bP ^ state.bo;
		state.az ^= state.bo;
		state.az &= ~ state.h;
		state.az = state.aQ ^ state.az;
		// w is updated. It is then combined with ai and the updated E into the az, aQ, bP, aD and
		// aY terms.
		state.w ^= state.az;
		state.az = state.ai | state.w;
		state.W ^= state.az;
		state.aQ = state.az & ~ state.ai;
		state.aQ = state.E | state.aQ;
		state.bo = state.w & state.ai;
		state.bP = state.E | state.bo;
		state.bP ^= state.az;
		state.bg = state.E | state.bo;
		state.aA = state.ai & ~ state.bo;
		state.bC = state.aA ^ state.E;
		state.aq ^= state.w;
		state.aE = state.w ^ state.ai;
		state.aD = state.E | state.aE;
		state.aD ^= state.bo;
		state.aY = state.aE & ~ state.E;
		state.aY ^= state.az;
		state.az = state.w & ~ state.ai;
		state.bg ^= state.az;
		state.ae = state.az & ~ state.E;
		state.ae ^= state.ai;
		state.bp = state.az & ~ state.E;
		state.az = state.az & ~ state.E;
		state.az ^= state.aE;
		state.aK ^= state.bQ;
		state.aK = state.C | state.aK;
		state.aK ^= state.aC;
		state.aC = state.ag & ~ state.aK;
		state.aC ^= state.bz;
		// X is updated. Several d/af partial terms then have X ORed in or masked out before they
		// are combined with bE.
		state.X ^= state.aC;
		state.bI |= state.X;
		state.bI ^= state.aV;
		state.bI = state.bE | state.bI;
		state.au |= state.X;
		state.au ^= state.bx;
		state.bU |= state.X;
		state.bU ^= state.ao;
		state.bU &= ~ state.bE;
		state.bO &= ~ state.X;
		state.bO ^= state.aW;
		state.aw |= state.X;
		state.aw ^= state.bc;
		state.aw = state.bE | state.aw;
		state.aw ^= state.bO;
		// o is updated. The earlier reads of o in the aA, aS, ax and an terms used its entry
		// value.
		state.o ^= state.aw;
		state.aw = state.o | state.E;
		state.bO = state.b & ~ state.o;
		state.bZ |= state.X;
		state.bZ ^= state.ch;
		state.bI ^= state.bZ;
		// a is updated. Its entry value fed the whole E section at the start of the method.
		state.a ^= state.bI;
		state.bI = state.G & ~ state.a;
		state.bI = state.i & ~ state.bI;
		// ac & ~a, with the new a, is stored separately in bZ, ch, ao, bx and aV, and ac & a in bc
		// and aW.
		state.bZ = state.ac & ~ state.a;
		state.ch = state.ac & ~ state.a;
		state.bc = state.ac & state.a;
		state.aW = state.ac & state.a;
		state.aW = state.E & ~ state.aW;
		state.ao = state.ac & ~ state.a;
		state.av &= state.a;
		state.bY &= ~ state.a;
		state.bx = state.ac & ~ state.a;
		state.bx &= state.E;
		state.aV = state.ac & ~ state.a;
		state.n &= ~ state.X;
		state.n ^= state.bX;
		state.n |= state.bE;
		state.n ^= state.au;
		// K is updated. The earlier K reads in the m section used its entry value.
		state.K ^= state.n;
		state.bV &= ~ state.X;
		state.bV ^= state.bw;
		state.bU ^= state.bV;
		// bb is updated. Its entry value was used only in the opening ap chain.
		state.bb ^= state.bU;
		state.bU = state.bb & state.ce;
		state.bU &= ~ state.c;
		state.bV = state.ce ^ state.bb;
		state.bV = state.c | state.bV;
		state.bw = state.bb & state.I;
		state.bw = state.H ^ state.bw;
		state.H = state.bw & ~ state.c;
		state.n = state.bb & state.bk;
		state.n = state.c | state.n;
		state.au = state.bb & ~ state.aO;
		state.au = state.aI ^ state.au;
		state.bi ^= state.au;
		state.bi &= ~ state.k;
		state.bi = state.bU ^ state.bi;
		state.bU = state.bb & ~ state.I;
		state.bU = state.aI ^ state.bU;
		state.n ^= state.bU;
		state.bU = state.bb & state.I;
		state.bU = state.I ^ state.bU;
		state.bU = state.c | state.bU;
		state.cg = state.bb & state.cg;
		state.bV ^= state.cg;
		state.bV |= state.k;
		state.cg = state.bb & state.I;
		state.cg = state.ce ^ state.cg;
		state.cg &= ~ state.c;
		state.cg ^= state.bw;
		state.cg &= ~ state.k;
		state.cg ^= state.n;
		state.n = state.c | state.bb;
		state.n = state.k & state.n;
		state.bw = state.bb & ~ state.aI;
		state.bw = state.I ^ state.bw;
		state.bX = state.c | state.bw;
		state.aC = state.bb & ~ state.I;
		state.aC = state.c | state.aC;
		state.aC ^= state.bw;
		state.aO = state.bb & ~ state.aO;
		state.aO = state.ce ^ state.aO;
		state.bw = state.bb & state.ce;
		state.bw = state.A ^ state.bw;
		state.bw = state.c | state.bw;
		state.bw ^= state.au;
		state.aX ^= state.bw;
		state.bw = state.bb & ~ state.A;
		state.bw = state.aI ^ state.bw;
		state.bU ^= state.bw;
		state.n ^= state.bU;
		state.bU = state.k | state.bU;
		state.bU ^= state.aC;
		state.H ^= state.bw;
		state.H |= state.k;
		state.H ^= state.aO;
		state.aO = state.bb & ~ state.ce;
		state.aO = state.I ^ state.aO;
		state.aO &= ~ state.c;
		state.bV ^= state.aO;
		state.bk = state.bb & state.bk;
		state.bk = state.ce ^ state.bk;
		state.bX ^= state.bk;
		state.ci ^= state.bX;
		state.ag = state.aK & ~ state.ag;
		state.ag = state.bz ^ state.ag;
		// J is updated. cf, an, ax, aT and the t/B/af terms that follow all read the new J.
		state.J ^= state.ag;
		state.cf |= state.J;
		state.cf ^= state.bD;
		state.cf &= state.R;
		state.an &= ~ state.J;
		state.an = state.be ^ state.an;
		state.ax = state.J | state.ax;
		state.ax = state.aT ^ state.ax;
		state.aT = state.t & ~ state.J;
		state.be = state.t & ~ state.aT;
		state.bD = state.d | state.be;
		state.ag = state.B | state.be;
		state.be = state.B | state.be;
		state.be = state.af & state.be;
		state.bz = state.aT & ~ state.B;
		state.bz ^= state.aT;
		state.bz = state.af & state.bz;
		state.cb &= ~ state.J;
		state.cb ^= state.bW;
		state.cf ^= state.cb;
		// g is updated. Every earlier read of g used its entry value.
		state.g ^= state.cf;
		// (g | bs) ^ bs equals g & ~bs. For g 1100 and bs 1010 this is 1110 ^ 1010 = 0100, and
		// both cb and cf then mask this with ai.
		state.cf = state.g | state.bs;
		state.cf ^= state.bs;
		state.cb = state.cf & state.ai;
		state.cf &= state.ai;
		state.bW = state.ai & ~ state.g;
		state.bW = state.aa & ~ state.bW;
		state.aK = state.g | state.bs;
		state.bX = state.aK & ~ state.ai;
		state.aK |= state.ai;
		state.bk = state.J ^ state.B;
		state.bk = state.af & state.bk;
		state.ce = state.J & ~ state.B;
		state.ce = state.t ^ state.ce;
		state.ce = state.af & ~ state.ce;
		state.ce ^= state.t;
		state.ce = state.d | state.ce;
		state.ce ^= state.bz;
		state.ce &= ~ state.l;
		state.bA = state.J | state.bA;
		state.bA = state.ah ^ state.bA;
		state.bA = state.R & ~ state.bA;
		state.bA ^= state.an;
		// bF is updated and used at once to mask the bV, aX, bi, H and bv results, which are XORed
		// into N, T, bE and H.
		state.bF ^= state.bA;
		state.bV &= ~ state.bF;
		state.bV ^= state.n;
		state.N ^= state.bV;
		state.aX &= ~ state.bF;
		state.aX ^= state.ci;
		// T gets its second update; its first came from am at the top of the method.
		state.T ^= state.aX;
		state.aX = state.c & ~ state.bF;
		state.bi |= state.bF;
		state.bi ^= state.cg;
		state.bE ^= state.bi;
		state.H |= state.bF;
		state.H ^= state.bU;
		// H finishes with R XORed in, where R holds the value it received near the start of the
		// method.
		state.H ^= state.R;
		state.bv &= ~ state.bF;
		state.ay |= state.J;
		state.ay ^= state.bd;
		state.ay &= state.R;
		// bd is J ^ t. It is folded into cd, and cd ^ af is taken before cd is ORed with af.
		state.bd = state.J ^ state.t;
		state.cd ^= state.bd;
		state.bU = state.cd ^ state.af;
		state.cd |= state.af;
		state.bi = state.J & ~ state.t;
		state.cg = state.bi ^ state.B;
		state.cg ^= state.af;
		state.aP ^= state.bi;
		state.be = state.aP ^ state.be;
		state.be &= ~ state.d;
		state.ci = state.bi & ~ state.B;
		state.bV = state.bi & ~ state.B;
		state.bV = state.aT ^ state.bV;
		state.ag ^= state.bi;
		state.n = state.af & ~ state.ag;
		state.n = state.bV ^ state.n;
		state.be = state.n ^ state.be;
		state.ag = state.af & state.ag;
		state.n = state.J & ~ state.B;
		state.n = state.aT ^ state.n;
		state.bk = state.n ^ state.bk;
		state.bk = state.bk & ~ state.d;
		state.n = state.J & ~ state.B;
		state.n = state.af & ~ state.n;
		state.bV = state.B | state.J;
		state.bV = state.aT ^ state.bV;
		// The method ends with cd, be, bk, ag, n, bV and bA left in the state exactly as last
		// written.
		state.bA = state.bV | state.af;
	}

}

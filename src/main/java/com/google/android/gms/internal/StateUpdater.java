/*
 * Runs one fixed, straight-line sequence of bitwise AND, OR, XOR and AND-NOT steps over the fields
 * of a BitslicedState. The constructor keeps the caller's state object, and each apply call reads
 * and rewrites its fields in place. The outcome therefore depends on what those fields hold when
 * the call starts, and a second call begins from whatever the first one left behind. Some fields
 * serve as scratch and are overwritten several times. Others are combined and XORed back into
 * themselves. Many steps read a field that an earlier step has just rewritten, so the statement
 * order is itself part of the computation.
 */
package com.google.android.gms.internal;

final class StateUpdater
implements BlockTransform {
    /**
     * Holds the reference passed to the constructor, not a copy, so every change apply makes is
     * seen by any other code holding the same BitslicedState. Being final, it keeps the updater
     * tied to that one object for its whole life.
     */
    final BitslicedState state;

    /**
     * No null check is made here; an updater built with null only fails, with a
     * NullPointerException, at the first field access inside apply.
     */
    StateUpdater(BitslicedState bitslicedState) {
        this.state = bitslicedState;
    }

    // Updates the shared bitsliced state in place; the byte arrays are not read.
    @Override
    public void apply(byte[] input, byte[] output) {
        // This step reads ap, I, bJ, bb and ar as they stand when the call begins. The AND-NOT
        // clears every bit of ap that is set in I: ap = 0b1101 with I = 0b0101 leaves 0b1000.
        // Because ~, & and | act bit by bit, each bit position of every field is computed
        // independently of its neighbours throughout this method.
        this.state.ap &= ~this.state.I;
        this.state.ap = this.state.bJ ^ this.state.ap;
        this.state.ap = this.state.bb | this.state.ap;
        this.state.ap = this.state.ar ^ this.state.ap;
        // am keeps its starting bits and flips them wherever the freshly built ap is 1, and that
        // result is then folded into T the same way. XOR with a zero bit leaves a bit alone, so T
        // = 0b1010 with am = 0b0110 becomes 0b1100.
        this.state.am = this.state.ap ^ this.state.am;
        this.state.T = this.state.am ^ this.state.T;
        // This chain uses the starting values of c, bk, aQ, I, bW, aS, k and bL. Each of those
        // fields is overwritten further down, so the chain must run before those writes. Its
        // result flips R only where the chain ends with a 1 bit.
        this.state.bk = this.state.c | this.state.bk;
        this.state.bk = this.state.aQ ^ this.state.bk;
        this.state.bk = this.state.bk | this.state.I;
        this.state.bk = this.state.bW ^ this.state.bk;
        this.state.aS = this.state.bk ^ this.state.aS;
        // The AND with k zeroes aS wherever k is 0, so in those positions only bL reaches R. For
        // example, with k = 0, bL = 1 and R = 0, R becomes 1.
        this.state.aS = this.state.k & this.state.aS;
        this.state.aS = this.state.bL ^ this.state.aS;
        this.state.R = this.state.aS ^ this.state.R;
        // E receives its first update here. Almost everything down to E's second update reads this
        // value; moving any reader of E above this step would feed it E's starting value instead.
        this.state.aA = this.state.bm ^ this.state.aA;
        this.state.E = this.state.aA ^ this.state.E;
        // From here aA is scratch, because its earlier value was only needed to update E. It now
        // marks the bits set in both E and a.
        this.state.aA = this.state.E & this.state.a;
        this.state.bm = this.state.ak & ~this.state.aA;
        this.state.aS = this.state.ak & this.state.aA;
        this.state.bL = this.state.ak & this.state.aA;
        this.state.bL = this.state.ac & ~this.state.bL;
        this.state.bk = this.state.ac & this.state.aA;
        // With aA = E & a, the expression a & ~aA reduces to a & ~E. A lane with a = 1 and E = 1
        // gives 0, and a lane with a = 1 and E = 0 gives 1. The same value is later rebuilt into
        // bR straight from a & ~E.
        this.state.bW = this.state.a & ~this.state.aA;
        // aQ, am and ap each copy the mask ak & ~bW before bW itself is overwritten with that same
        // mask, so all four start from one value. If bW were rewritten first, the copies would see
        // ak & ~(ak & ~bW), which is ak & bW, a different result.
        this.state.aQ = this.state.ak & ~this.state.bW;
        this.state.am = this.state.ak & ~this.state.bW;
        this.state.am = this.state.E ^ this.state.am;
        this.state.ap = this.state.ak & ~this.state.bW;
        this.state.ap = this.state.aA ^ this.state.ap;
        this.state.ap = this.state.ap | this.state.ac;
        this.state.bW = this.state.ak & ~this.state.bW;
        // ce and ch are read here, and ch again a few steps on, with their starting values. Both
        // are reassigned as scratch later, so these reads must stay ahead of those writes. M, like
        // U, L, F, p, x, h, P, af, d, B, f, t, V, C, u, aL and bl, is never assigned in this
        // method, so every read of it sees one value.
        this.state.ar = this.state.E | this.state.ce;
        this.state.ar = this.state.ch ^ this.state.ar;
        this.state.ar = this.state.ar ^ this.state.M;
        this.state.bJ = this.state.be & ~this.state.E;
        this.state.bJ = this.state.bJ & this.state.M;
        this.state.bJ = this.state.ch ^ this.state.bJ;
        this.state.bJ = this.state.bJ & ~this.state.g;
        this.state.bJ = this.state.ar ^ this.state.bJ;
        this.state.ar = this.state.ce & ~this.state.E;
        this.state.ar = this.state.ah ^ this.state.ar;
        this.state.ar = this.state.ar & this.state.M;
        // aT first holds E | a. Because ak & ~aT never overlaps aT, the XOR two steps on equals aT
        // | ak: a lane with aT = 0 and ak = 1 yields 1, and any lane with aT = 1 stays 1.
        this.state.aT = this.state.E | this.state.a;
        this.state.aJ = this.state.ak & ~this.state.aT;
        this.state.aJ = this.state.aT ^ this.state.aJ;
        this.state.aJ = this.state.ac & ~this.state.aJ;
        this.state.bh = this.state.ak & this.state.aT;
        this.state.bh = this.state.E ^ this.state.bh;
        this.state.bk = this.state.bh ^ this.state.bk;
        this.state.bk = this.state.M | this.state.bk;
        this.state.bh = this.state.ac & this.state.bh;
        this.state.cg = this.state.aT | this.state.ac;
        // This is the last step that needs aT as E | a. The step after reassigns aT from bm and
        // ac, and that new value is consumed when bm is finished a few steps later.
        this.state.bm = this.state.aT ^ this.state.bm;
        this.state.aT = this.state.bm ^ this.state.ac;
        // s holds E & ~a, the third of the three disjoint regions of E and a used in this block:
        // aA holds E & a, and bW started as a & ~E. E ^ a, which is built later into aT, is
        // exactly the union of the last two regions, so there XOR and OR agree.
        this.state.s = this.state.E & ~this.state.a;
        this.state.bW = this.state.s ^ this.state.bW;
        this.state.bW = this.state.bW & ~this.state.ac;
        this.state.bW = this.state.bX ^ this.state.bW;
        this.state.bA = this.state.s ^ this.state.ak;
        this.state.bh = this.state.bA ^ this.state.bh;
        this.state.bA = this.state.s & ~this.state.ac;
        this.state.bA = this.state.bm ^ this.state.bA;
        this.state.bA = this.state.M | this.state.bA;
        this.state.aS = this.state.s ^ this.state.aS;
        this.state.bm = this.state.ak & this.state.s;
        this.state.bm = this.state.aA ^ this.state.bm;
        this.state.bm = this.state.ac & ~this.state.bm;
        this.state.bm = this.state.aS ^ this.state.bm;
        this.state.bm = this.state.bm & ~this.state.M;
        this.state.bm = this.state.aT ^ this.state.bm;
        this.state.s = this.state.ak & this.state.s;
        this.state.aT = this.state.E ^ this.state.a;
        this.state.s = this.state.aT ^ this.state.s;
        this.state.ap = this.state.s ^ this.state.ap;
        this.state.ap = this.state.ap & ~this.state.M;
        this.state.aS = this.state.ak & this.state.aT;
        this.state.aS = this.state.aA ^ this.state.aS;
        this.state.aV = this.state.ak & ~this.state.aT;
        this.state.aV = this.state.aA ^ this.state.aV;
        // These two steps turn aA into ai & E. ai ^ (ai & ~E) is 0 where ai = 1 and E = 0, 1 where
        // both are 1, and 0 wherever ai = 0. The AND with M then narrows it further.
        this.state.aA = this.state.ai & ~this.state.E;
        this.state.aA = this.state.ai ^ this.state.aA;
        this.state.aA = this.state.aA & this.state.M;
        // These three steps form a bitwise select: where g is 1 the result is E, and where g is 0
        // it is the ai & E & M value from above. Lane check with g = 1: E ^ ((E ^ x) & 0) = E.
        // With g = 0: E ^ E ^ x = x.
        this.state.aA = this.state.E ^ this.state.aA;
        this.state.aA = this.state.aA & ~this.state.g;
        this.state.aA = this.state.E ^ this.state.aA;
        // o is read here with its starting value; it only receives its update much later, from aw.
        this.state.aA = this.state.o & ~this.state.aA;
        // bR recomputes a & ~E, the same bits bW held just after aA was formed, because bW has
        // since been rewritten.
        this.state.bR = this.state.a & ~this.state.E;
        this.state.bO = this.state.ak & this.state.bR;
        this.state.ao = this.state.ac & ~this.state.bO;
        this.state.ao = this.state.am ^ this.state.ao;
        this.state.ao = this.state.M | this.state.ao;
        this.state.ao = this.state.bh ^ this.state.ao;
        this.state.bO = this.state.ac & this.state.bO;
        this.state.bO = this.state.aV ^ this.state.bO;
        this.state.aV = this.state.ak & this.state.bR;
        this.state.aV = this.state.aT ^ this.state.aV;
        this.state.bL = this.state.aV ^ this.state.bL;
        this.state.bL = this.state.M | this.state.bL;
        this.state.aV = this.state.ak & this.state.bR;
        this.state.aV = this.state.bR ^ this.state.aV;
        this.state.aV = this.state.ac & this.state.aV;
        this.state.aV = this.state.s ^ this.state.aV;
        this.state.bA = this.state.aV ^ this.state.bA;
        // U is never written in this method, so this AND, and the later ones with U, all mask with
        // the value U had before the call.
        this.state.bA = this.state.U & this.state.bA;
        this.state.bA = this.state.ao ^ this.state.bA;
        // br absorbs the finished bA chain by XOR, and the three steps that follow read the
        // updated br, not its starting value. cf gains every set bit of br, ay loses them, and bA
        // is reused for br | cb.
        this.state.br = this.state.bA ^ this.state.br;
        this.state.cf = this.state.br | this.state.cf;
        this.state.ay = this.state.ay & ~this.state.br;
        this.state.bA = this.state.br | this.state.cb;
        this.state.ao = this.state.ac & this.state.bR;
        this.state.ao = this.state.bX ^ this.state.ao;
        this.state.ao = this.state.ao & ~this.state.M;
        this.state.ao = this.state.bO ^ this.state.ao;
        this.state.ao = this.state.U & ~this.state.ao;
        this.state.ao = this.state.bm ^ this.state.ao;
        // j is updated here, and the block that follows splits the new j against bE, bl and aL
        // into many partial masks. bE keeps its starting value until its own update near the end.
        this.state.j = this.state.ao ^ this.state.j;
        this.state.ao = this.state.j & this.state.bE;
        // bm and bO both receive ao & ~bl. They diverge later: bm when it absorbs aw, and bO when
        // it absorbs bV.
        this.state.bm = this.state.ao & ~this.state.bl;
        this.state.bO = this.state.ao & ~this.state.bl;
        this.state.bH = this.state.ao ^ this.state.bH;
        this.state.ao = this.state.j & ~this.state.bE;
        this.state.bX = this.state.ao & ~this.state.bl;
        this.state.bX = this.state.ao ^ this.state.bX;
        this.state.aV = this.state.ao ^ this.state.bl;
        this.state.s = this.state.aL & ~this.state.aV;
        this.state.aT = this.state.aL & this.state.aV;
        this.state.aT = this.state.bH ^ this.state.aT;
        this.state.ao = this.state.ao & this.state.aL;
        this.state.ao = this.state.bX ^ this.state.ao;
        this.state.bX = this.state.bE ^ this.state.j;
        this.state.bH = this.state.bX & ~this.state.aL;
        this.state.bV = this.state.bX ^ this.state.bV;
        this.state.bh = this.state.aL & this.state.bV;
        this.state.am = this.state.aL & ~this.state.bV;
        this.state.am = this.state.j ^ this.state.am;
        // aw = bE | j, so aw & ~j is bE & ~j. A lane with bE = 1 and j = 0 gives 1, and any lane
        // with j = 1 gives 0. Further on, bV receives the same bE & ~j directly.
        this.state.aw = this.state.bE | this.state.j;
        this.state.bu = this.state.aw & ~this.state.j;
        this.state.bN = this.state.aL | this.state.bu;
        this.state.bN = this.state.aV ^ this.state.bN;
        this.state.ci = this.state.bu ^ this.state.ci;
        this.state.bu = this.state.ci & this.state.aL;
        this.state.bu = this.state.j ^ this.state.bu;
        this.state.ci = this.state.ci & this.state.aL;
        this.state.bm = this.state.aw ^ this.state.bm;
        this.state.ci = this.state.bm ^ this.state.ci;
        this.state.aI = this.state.aw ^ this.state.aI;
        this.state.aI = this.state.aI & ~this.state.aL;
        this.state.bm = this.state.j & ~this.state.bl;
        this.state.bm = this.state.bE ^ this.state.bm;
        this.state.bm = this.state.bm & ~this.state.aL;
        this.state.bm = this.state.bV ^ this.state.bm;
        // bV is reused here. Its XOR-updated value has already been consumed into bh, am and bm,
        // so it can now hold bE & ~j.
        this.state.bV = this.state.bE & ~this.state.j;
        this.state.bO = this.state.bV ^ this.state.bO;
        this.state.s = this.state.bO ^ this.state.s;
        this.state.bO = this.state.bV & ~this.state.bl;
        this.state.bO = this.state.aw ^ this.state.bO;
        this.state.bh = this.state.bO ^ this.state.bh;
        this.state.bH = this.state.bO ^ this.state.bH;
        this.state.bV = this.state.bV & ~this.state.bl;
        this.state.bV = this.state.j ^ this.state.bV;
        this.state.cc = this.state.bV ^ this.state.cc;
        this.state.bV = this.state.j ^ this.state.bl;
        this.state.bV = this.state.aL | this.state.bV;
        this.state.bV = this.state.bX ^ this.state.bV;
        this.state.aQ = this.state.bR ^ this.state.aQ;
        this.state.aQ = this.state.ac & this.state.aQ;
        this.state.aQ = this.state.aS ^ this.state.aQ;
        this.state.ap = this.state.aQ ^ this.state.ap;
        // The next three steps select per bit: where M is 1 the result is bw, and where M is 0 it
        // is E. Take bw = 1, E = 0, M = 0: bw ^ E is 1, the AND with ~M keeps 1, and 1 ^ 1 gives
        // 0, which is E. bw is read here at its starting value.
        this.state.aQ = this.state.bw ^ this.state.E;
        this.state.aQ = this.state.aQ & ~this.state.M;
        this.state.aQ = this.state.bw ^ this.state.aQ;
        this.state.aQ = this.state.g | this.state.aQ;
        // bw is overwritten with ai & ~E only after its starting value was used in the select
        // above.
        this.state.bw = this.state.ai & ~this.state.E;
        this.state.an = this.state.bw ^ this.state.an;
        this.state.an = this.state.g | this.state.an;
        this.state.aS = this.state.bw & this.state.M;
        this.state.aS = this.state.ch ^ this.state.aS;
        this.state.aS = this.state.g | this.state.aS;
        this.state.aS = this.state.bw ^ this.state.aS;
        this.state.aS = this.state.o & this.state.aS;
        this.state.aS = this.state.bJ ^ this.state.aS;
        // aS takes in H at its starting value. H is not written until the m block further down,
        // where it becomes scratch, so this read must come first.
        this.state.aS = this.state.aS ^ this.state.H;
        this.state.ci = this.state.ci & ~this.state.aS;
        this.state.ci = this.state.bH ^ this.state.ci;
        // From here the updated aS is split against P, af and d. bH first holds aS & ~P and is
        // folded with af into n. n is later masked by X and folded into K.
        this.state.bH = this.state.aS & ~this.state.P;
        this.state.bJ = this.state.af & this.state.bH;
        this.state.bH = this.state.bH ^ this.state.af;
        this.state.n = this.state.bH ^ this.state.n;
        this.state.cc = this.state.cc | this.state.aS;
        // bH now switches to P | aS. The AND and AND-NOT masks below take the parts of af inside
        // or outside it, and bO = bH ^ af is their symmetric difference.
        this.state.bH = this.state.P | this.state.aS;
        this.state.bw = this.state.af & ~this.state.bH;
        this.state.bw = this.state.aS ^ this.state.bw;
        this.state.bw = this.state.bw & this.state.d;
        this.state.ch = this.state.af & this.state.bH;
        this.state.bR = this.state.af & ~this.state.bH;
        this.state.bX = this.state.d & ~this.state.bR;
        this.state.bX = this.state.by ^ this.state.bX;
        // Removing aS's own bits from P | aS leaves P & ~aS, so by holds P & ~aS from here.
        this.state.by = this.state.bH & ~this.state.aS;
        this.state.bO = this.state.bH ^ this.state.af;
        this.state.aw = this.state.d | this.state.bO;
        this.state.bB = this.state.bH ^ this.state.bB;
        this.state.bw = this.state.bB ^ this.state.bw;
        this.state.bB = this.state.aS & this.state.P;
        this.state.aV = this.state.d | this.state.bB;
        this.state.aW = this.state.bB ^ this.state.af;
        this.state.aW = this.state.aW ^ this.state.d;
        this.state.bI = this.state.aS & ~this.state.bB;
        this.state.bJ = this.state.bI ^ this.state.bJ;
        this.state.au = this.state.bI ^ this.state.au;
        this.state.au = this.state.d | this.state.au;
        this.state.au = this.state.af ^ this.state.au;
        this.state.bU = this.state.bI ^ this.state.bU;
        this.state.bI = this.state.d & ~this.state.bU;
        // bc marks the lanes where P and aS differ; for example, P = 1 with aS = 0 gives 1.
        this.state.bc = this.state.P ^ this.state.aS;
        this.state.ch = this.state.bc ^ this.state.ch;
        this.state.ch = this.state.d | this.state.ch;
        this.state.bZ = this.state.af & this.state.bc;
        this.state.bZ = this.state.bB ^ this.state.bZ;
        this.state.bZ = this.state.bZ & ~this.state.d;
        this.state.bZ = this.state.bU ^ this.state.bZ;
        this.state.bU = this.state.af & this.state.bc;
        this.state.bU = this.state.by ^ this.state.bU;
        this.state.bU = this.state.d & ~this.state.bU;
        this.state.bc = this.state.af & ~this.state.bc;
        this.state.bc = this.state.bH ^ this.state.bc;
        this.state.bc = this.state.d | this.state.bc;
        this.state.bc = this.state.bR ^ this.state.bc;
        // aB absorbs the updated aS by XOR and is then folded into both ch and bx.
        this.state.aB = this.state.aS ^ this.state.aB;
        this.state.ch = this.state.aB ^ this.state.ch;
        this.state.bx = this.state.aB ^ this.state.bx;
        this.state.bu = this.state.aS | this.state.bu;
        this.state.bu = this.state.ao ^ this.state.bu;
        this.state.ao = this.state.d & ~this.state.aS;
        this.state.ao = this.state.bJ ^ this.state.ao;
        this.state.s = this.state.s & ~this.state.aS;
        this.state.s = this.state.aT ^ this.state.s;
        this.state.am = this.state.am & ~this.state.aS;
        this.state.am = this.state.bV ^ this.state.am;
        // af & ~aS never overlaps aS, so aS ^ (af & ~aS) equals aS | af. bV holds that union
        // before it is consumed into bU and then widened with d.
        this.state.bV = this.state.af & ~this.state.aS;
        this.state.bV = this.state.aS ^ this.state.bV;
        this.state.bU = this.state.bV ^ this.state.bU;
        this.state.bV = this.state.d | this.state.bV;
        this.state.bh = this.state.bh & ~this.state.aS;
        this.state.bh = this.state.bm ^ this.state.bh;
        this.state.aI = this.state.aS | this.state.aI;
        this.state.aI = this.state.bN ^ this.state.aI;
        // ax, be, ce and ah are still at their starting values here, and each is rewritten further
        // down. The order of these reads against those writes must be kept.
        this.state.bN = this.state.ax & ~this.state.E;
        this.state.bN = this.state.ah ^ this.state.bN;
        this.state.ah = this.state.bN & this.state.M;
        this.state.at = this.state.bN ^ this.state.at;
        this.state.bN = this.state.be & ~this.state.E;
        this.state.bN = this.state.ce ^ this.state.bN;
        this.state.ah = this.state.bN ^ this.state.ah;
        this.state.ah = this.state.g | this.state.ah;
        this.state.ax = this.state.ax & ~this.state.E;
        this.state.ax = this.state.be ^ this.state.ax;
        this.state.ax = this.state.ax & this.state.M;
        // ce becomes E ^ ak, using E after its first update and ak before its only update.
        this.state.ce = this.state.E ^ this.state.ak;
        this.state.cg = this.state.ce ^ this.state.cg;
        this.state.bL = this.state.cg ^ this.state.bL;
        this.state.aJ = this.state.ce ^ this.state.aJ;
        this.state.bk = this.state.aJ ^ this.state.bk;
        this.state.bk = this.state.U & ~this.state.bk;
        this.state.bk = this.state.ap ^ this.state.bk;
        this.state.l = this.state.bk ^ this.state.l;
        // aO and w are read at their starting values: aO here, and w a few steps on. aO is
        // reassigned in the aj block, and w receives its XOR update later.
        this.state.bk = this.state.E | this.state.ai;
        this.state.bk = this.state.aO ^ this.state.bk;
        this.state.ar = this.state.bk ^ this.state.ar;
        this.state.ax = this.state.bk ^ this.state.ax;
        this.state.ah = this.state.ax ^ this.state.ah;
        this.state.ax = this.state.E | this.state.ai;
        this.state.ax = this.state.w ^ this.state.ax;
        this.state.ax = this.state.ax & ~this.state.M;
        this.state.ax = this.state.g | this.state.ax;
        this.state.ax = this.state.ar ^ this.state.ax;
        this.state.ax = this.state.o & ~this.state.ax;
        this.state.ar = this.state.E | this.state.be;
        this.state.ar = this.state.M & this.state.ar;
        this.state.ar = this.state.bN ^ this.state.ar;
        this.state.aQ = this.state.ar ^ this.state.aQ;
        this.state.aA = this.state.aQ ^ this.state.aA;
        // D takes its update, and aA is immediately reused for T ^ D. T at this point already
        // carries its first update.
        this.state.D = this.state.aA ^ this.state.D;
        this.state.aA = this.state.T ^ this.state.D;
        // av is read at its starting value before being overwritten with aR & ~br. aR is then
        // rewritten with br & ~aR, so both reads of aR see the same value. Swapping those two
        // steps would make av depend on the new aR.
        this.state.aR = this.state.D | this.state.aR;
        this.state.aR = this.state.av ^ this.state.aR;
        this.state.av = this.state.aR & ~this.state.br;
        this.state.aR = this.state.br & ~this.state.aR;
        this.state.bj = this.state.bj & ~this.state.D;
        this.state.bj = this.state.bg ^ this.state.bj;
        this.state.av = this.state.bj ^ this.state.av;
        this.state.I = this.state.av ^ this.state.I;
        this.state.aR = this.state.bj ^ this.state.aR;
        this.state.bT = this.state.aR ^ this.state.bT;
        this.state.bP = this.state.bP & ~this.state.D;
        this.state.bP = this.state.aH ^ this.state.bP;
        this.state.aH = this.state.bP & ~this.state.br;
        this.state.bP = this.state.br & ~this.state.bP;
        // bN = (D | T) & ~D equals T & ~D, the same bits aR holds here. aQ = D & ~bg, with bg = T
        // & D, equals D & ~T, matching bP a few steps later. bj and av both copy aR & ~L.
        this.state.aR = this.state.T & ~this.state.D;
        this.state.bj = this.state.aR & ~this.state.L;
        this.state.av = this.state.aR & ~this.state.L;
        this.state.bg = this.state.T & this.state.D;
        this.state.aQ = this.state.D & ~this.state.bg;
        this.state.ar = this.state.L | this.state.aQ;
        this.state.bN = this.state.D | this.state.T;
        this.state.bN = this.state.bN & ~this.state.D;
        // bd, aH, ak, bP and aa form a short chain. ak takes its only update here, after every
        // earlier block that read its starting value.
        this.state.bd = this.state.D | this.state.bd;
        this.state.bd = this.state.bq ^ this.state.bd;
        this.state.aH = this.state.bd ^ this.state.aH;
        this.state.ak = this.state.aH ^ this.state.ak;
        this.state.bP = this.state.bd ^ this.state.bP;
        this.state.aa = this.state.bP ^ this.state.aa;
        this.state.bP = this.state.D & ~this.state.T;
        // bs absorbs E by XOR and feeds aq, which is folded into aj. The block after it splits the
        // new aj against p, F, x and h.
        this.state.bs = this.state.E ^ this.state.bs;
        this.state.aq = this.state.bs ^ this.state.aq;
        this.state.aq = this.state.aq & ~this.state.M;
        this.state.aq = this.state.bW ^ this.state.aq;
        this.state.aq = this.state.U & this.state.aq;
        this.state.aq = this.state.bL ^ this.state.aq;
        this.state.aj = this.state.aq ^ this.state.aj;
        this.state.aq = this.state.F | this.state.aj;
        this.state.bL = this.state.p & ~this.state.aj;
        this.state.bW = this.state.p & ~this.state.aj;
        this.state.bs = this.state.p & this.state.aj;
        this.state.bs = this.state.F & ~this.state.bs;
        this.state.bD = this.state.aj ^ this.state.bD;
        // With bd = aj & ~x, the expression aj & ~bd is aj & x. A lane with aj = 1 and x = 1 keeps
        // 1, and with x = 0 it drops to 0. ap receives aj & x directly a few steps on, so bq and
        // ap hold the same bits.
        this.state.bd = this.state.aj & ~this.state.x;
        this.state.aH = this.state.p & this.state.bd;
        this.state.bq = this.state.aj & ~this.state.bd;
        this.state.bk = this.state.F & ~this.state.bq;
        this.state.aO = this.state.p & ~this.state.bd;
        this.state.aO = this.state.bd ^ this.state.aO;
        this.state.ap = this.state.aj & this.state.x;
        this.state.aJ = this.state.ap ^ this.state.p;
        this.state.aq = this.state.aJ ^ this.state.aq;
        this.state.aJ = this.state.aJ & this.state.F;
        // p & aj is computed here into ce, and twice more into bd. bd is reused in between, so
        // each recomputation restores a value the step before it had overwritten.
        this.state.ce = this.state.p & this.state.aj;
        this.state.cg = this.state.p & ~this.state.aj;
        this.state.cg = this.state.cg & this.state.F;
        this.state.cg = this.state.bK ^ this.state.cg;
        this.state.cg = this.state.h & ~this.state.cg;
        this.state.bK = this.state.p & ~this.state.aj;
        this.state.bK = this.state.bd ^ this.state.bK;
        this.state.bd = this.state.p & this.state.aj;
        this.state.bd = this.state.ap ^ this.state.bd;
        this.state.bm = this.state.bd & this.state.F;
        this.state.aT = this.state.bd & ~this.state.F;
        this.state.aT = this.state.bd ^ this.state.aT;
        this.state.aT = this.state.h & this.state.aT;
        this.state.aT = this.state.N | this.state.aT;
        this.state.bd = this.state.p & this.state.aj;
        this.state.bJ = this.state.p & ~this.state.aj;
        this.state.bJ = this.state.ap ^ this.state.bJ;
        this.state.bJ = this.state.bJ & this.state.F;
        this.state.bJ = this.state.bD ^ this.state.bJ;
        this.state.bJ = this.state.h & this.state.bJ;
        // bD holds x ^ aj for the steps down to the new aJ, then switches to x & ~aj. The readers
        // in between depend on this order.
        this.state.bD = this.state.x ^ this.state.aj;
        this.state.bd = this.state.bD ^ this.state.bd;
        this.state.bd = this.state.bd & ~this.state.F;
        this.state.bd = this.state.bK ^ this.state.bd;
        this.state.ap = this.state.p & ~this.state.bD;
        this.state.ap = this.state.ap & this.state.F;
        this.state.bL = this.state.bD ^ this.state.bL;
        this.state.bm = this.state.bL ^ this.state.bm;
        this.state.bm = this.state.h & this.state.bm;
        this.state.bm = this.state.aq ^ this.state.bm;
        this.state.aJ = this.state.bD ^ this.state.aJ;
        this.state.bG = this.state.aJ ^ this.state.bG;
        this.state.aJ = this.state.aj & ~this.state.bg;
        this.state.bD = this.state.x & ~this.state.aj;
        this.state.aq = this.state.F & ~this.state.bD;
        this.state.aq = this.state.bK ^ this.state.aq;
        this.state.aq = this.state.h & this.state.aq;
        this.state.bW = this.state.bD ^ this.state.bW;
        this.state.bK = this.state.F & ~this.state.bW;
        this.state.bK = this.state.bq ^ this.state.bK;
        this.state.aq = this.state.bK ^ this.state.aq;
        this.state.aq = this.state.aq & ~this.state.N;
        this.state.aq = this.state.bm ^ this.state.aq;
        // Y takes its update from the finished aq chain, and the e block further on reads the new
        // Y.
        this.state.Y = this.state.aq ^ this.state.Y;
        this.state.bW = this.state.F & ~this.state.bW;
        this.state.bW = this.state.aO ^ this.state.bW;
        this.state.cg = this.state.bW ^ this.state.cg;
        this.state.bW = this.state.bD | this.state.aj;
        this.state.ce = this.state.bW ^ this.state.ce;
        this.state.bs = this.state.ce ^ this.state.bs;
        this.state.bs = this.state.h & this.state.bs;
        this.state.bs = this.state.bk ^ this.state.bs;
        this.state.bs = this.state.bs | this.state.N;
        this.state.bs = this.state.bG ^ this.state.bs;
        this.state.bs = this.state.bs ^ this.state.C;
        this.state.aH = this.state.bW ^ this.state.aH;
        this.state.ap = this.state.aH ^ this.state.ap;
        this.state.bJ = this.state.ap ^ this.state.bJ;
        this.state.bJ = this.state.bJ & ~this.state.N;
        this.state.bJ = this.state.cg ^ this.state.bJ;
        // ac is updated here. The reads of ac near the start used its starting value, while the
        // masks after a's update read this one.
        this.state.ac = this.state.bJ ^ this.state.ac;
        this.state.bJ = this.state.p & this.state.bD;
        this.state.bJ = this.state.bD ^ this.state.bJ;
        this.state.bJ = this.state.h & ~this.state.bJ;
        this.state.bJ = this.state.bd ^ this.state.bJ;
        this.state.aT = this.state.bJ ^ this.state.aT;
        this.state.G = this.state.aT ^ this.state.G;
        // be is still at its starting value here, read once more before being rewritten. The chain
        // then feeds ax and finally ad.
        this.state.be = this.state.be & ~this.state.E;
        this.state.be = this.state.ai ^ this.state.be;
        this.state.be = this.state.be & this.state.M;
        this.state.be = this.state.g | this.state.be;
        this.state.be = this.state.at ^ this.state.be;
        this.state.ax = this.state.be ^ this.state.ax;
        this.state.ad = this.state.ax ^ this.state.ad;
        // Both steps use the updated ad. W keeps only the bits where ad is 0, and aN becomes ad
        // minus the bits of its old value. For example, ad = 0b1100 with aN = 0b0101 gives aN =
        // 0b1000.
        this.state.W = this.state.W & ~this.state.ad;
        this.state.aN = this.state.ad & ~this.state.aN;
        this.state.ax = this.state.E | this.state.ai;
        this.state.ax = this.state.M & ~this.state.ax;
        this.state.an = this.state.ax ^ this.state.an;
        this.state.an = this.state.o & this.state.an;
        this.state.an = this.state.ah ^ this.state.an;
        // Z is updated and bM absorbs it. The following steps split Z against f, B and br, with
        // an, for instance, starting as f | Z.
        this.state.Z = this.state.an ^ this.state.Z;
        this.state.bM = this.state.Z ^ this.state.bM;
        this.state.an = this.state.f | this.state.Z;
        this.state.ah = this.state.B | this.state.an;
        this.state.ah = this.state.br | this.state.ah;
        this.state.an = this.state.B | this.state.an;
        // With ax = Z & ~f, the expression Z & ~ax is Z & f, the same bits cg receives a little
        // further down. Later ax becomes f & ~Z, and cg = ax | Z then equals f | Z.
        this.state.ax = this.state.Z & ~this.state.f;
        this.state.be = this.state.ax & ~this.state.B;
        this.state.at = this.state.ax & ~this.state.br;
        this.state.aT = this.state.ax ^ this.state.B;
        this.state.aT = this.state.aT ^ this.state.br;
        this.state.bJ = this.state.Z & ~this.state.ax;
        this.state.bd = this.state.br | this.state.bJ;
        this.state.bd = this.state.Z ^ this.state.bd;
        this.state.bD = this.state.bJ ^ this.state.B;
        this.state.bD = this.state.bD & ~this.state.br;
        this.state.bD = this.state.cb ^ this.state.bD;
        this.state.an = this.state.bJ ^ this.state.an;
        this.state.an = this.state.an & ~this.state.br;
        this.state.an = this.state.Z ^ this.state.an;
        this.state.bJ = this.state.ax & ~this.state.B;
        this.state.cb = this.state.B | this.state.ax;
        this.state.ay = this.state.cb ^ this.state.ay;
        this.state.cb = this.state.Z & ~this.state.B;
        this.state.cg = this.state.Z & this.state.f;
        this.state.ap = this.state.f ^ this.state.Z;
        this.state.aH = this.state.ap & ~this.state.B;
        this.state.aH = this.state.cg ^ this.state.aH;
        this.state.cf = this.state.aH ^ this.state.cf;
        this.state.aH = this.state.ap & ~this.state.B;
        this.state.aH = this.state.ax ^ this.state.aH;
        this.state.cb = this.state.ap ^ this.state.cb;
        this.state.cb = this.state.br | this.state.cb;
        this.state.ax = this.state.f & ~this.state.Z;
        this.state.cg = this.state.B | this.state.ax;
        this.state.cg = this.state.ap ^ this.state.cg;
        this.state.cb = this.state.cg ^ this.state.cb;
        this.state.cg = this.state.B | this.state.ax;
        this.state.cg = this.state.f ^ this.state.cg;
        this.state.bW = this.state.br | this.state.cg;
        this.state.at = this.state.cg ^ this.state.at;
        this.state.cg = this.state.ax | this.state.Z;
        // bG is set to cg & ~B three times. Each time its previous value has just been consumed:
        // first into bA and ah, then into bW.
        this.state.bG = this.state.cg & ~this.state.B;
        this.state.bA = this.state.bG ^ this.state.bA;
        this.state.ah = this.state.bG ^ this.state.ah;
        this.state.bG = this.state.cg & ~this.state.B;
        this.state.bG = this.state.Z ^ this.state.bG;
        this.state.bW = this.state.bG ^ this.state.bW;
        this.state.bG = this.state.cg & ~this.state.B;
        this.state.bG = this.state.ap ^ this.state.bG;
        this.state.bG = this.state.br | this.state.bG;
        this.state.bJ = this.state.cg ^ this.state.bJ;
        this.state.bG = this.state.bJ ^ this.state.bG;
        this.state.bJ = this.state.ax & ~this.state.B;
        this.state.bJ = this.state.ap ^ this.state.bJ;
        this.state.bJ = this.state.br | this.state.bJ;
        this.state.bJ = this.state.bM ^ this.state.bJ;
        this.state.be = this.state.ax ^ this.state.be;
        this.state.be = this.state.be ^ this.state.br;
        // b, r, z, aC, al, aZ and H are read at their starting values in this chain. Each is
        // reused or updated in the m block right after, so the chain must run first.
        this.state.b = this.state.r & ~this.state.b;
        this.state.z = this.state.b & ~this.state.z;
        this.state.z = this.state.H & ~this.state.z;
        this.state.aC = this.state.z ^ this.state.aC;
        this.state.aC = this.state.aC | this.state.al;
        this.state.aC = this.state.aZ ^ this.state.aC;
        this.state.m = this.state.aC ^ this.state.m;
        // m is now updated and drives a block with e, K, bi, bQ, u, aU, ba, C and az. e and bQ are
        // still at their starting values here.
        this.state.aC = this.state.m & ~this.state.aX;
        this.state.aC = this.state.aC & ~this.state.K;
        this.state.aZ = this.state.m & this.state.e;
        this.state.aZ = this.state.u ^ this.state.aZ;
        this.state.z = this.state.e ^ this.state.m;
        this.state.H = this.state.m & ~this.state.bi;
        this.state.H = this.state.bi ^ this.state.H;
        this.state.H = this.state.H | this.state.K;
        this.state.b = this.state.m & this.state.e;
        this.state.b = this.state.as ^ this.state.b;
        this.state.as = this.state.m & ~this.state.bQ;
        this.state.as = this.state.bi ^ this.state.as;
        this.state.r = this.state.as | this.state.K;
        this.state.r = this.state.z ^ this.state.r;
        this.state.as = this.state.as | this.state.K;
        this.state.as = this.state.b ^ this.state.as;
        this.state.as = this.state.C | this.state.as;
        this.state.b = this.state.m & ~this.state.u;
        this.state.b = this.state.aU ^ this.state.b;
        this.state.H = this.state.b ^ this.state.H;
        this.state.ba = this.state.m & this.state.ba;
        this.state.ba = this.state.K | this.state.ba;
        this.state.b = this.state.m & ~this.state.e;
        this.state.b = this.state.bQ ^ this.state.b;
        this.state.ba = this.state.b ^ this.state.ba;
        this.state.as = this.state.ba ^ this.state.as;
        this.state.bz = this.state.m & ~this.state.bz;
        this.state.bz = this.state.aX ^ this.state.bz;
        this.state.aC = this.state.bz ^ this.state.aC;
        this.state.bz = this.state.m & ~this.state.bQ;
        this.state.bz = this.state.bz & ~this.state.K;
        this.state.bz = this.state.aZ ^ this.state.bz;
        this.state.bz = this.state.bz & ~this.state.C;
        this.state.bz = this.state.r ^ this.state.bz;
        // bQ is rewritten here, and this value is read again much later, when aK is built.
        this.state.bQ = this.state.m & this.state.bQ;
        this.state.bQ = this.state.bi ^ this.state.bQ;
        this.state.az = this.state.bQ ^ this.state.az;
        this.state.az = this.state.C | this.state.az;
        this.state.az = this.state.H ^ this.state.az;
        // ag is read at its starting value here, as it is in several places below, until ag itself
        // is rewritten just before J.
        this.state.H = this.state.ag & ~this.state.az;
        this.state.H = this.state.as ^ this.state.H;
        this.state.al = this.state.H ^ this.state.al;
        // H is scratch from here. With H = F & ~al, the expression F & ~H equals F & al, the same
        // bits aU later receives from al & F.
        this.state.H = this.state.F & ~this.state.al;
        this.state.bi = this.state.N & ~this.state.H;
        this.state.r = this.state.H ^ this.state.N;
        this.state.r = this.state.r & ~this.state.ad;
        this.state.aZ = this.state.N & this.state.H;
        this.state.aZ = this.state.aZ & ~this.state.ad;
        this.state.aZ = this.state.H ^ this.state.aZ;
        this.state.aX = this.state.F & ~this.state.H;
        this.state.ba = this.state.N & ~this.state.aX;
        this.state.ba = this.state.aX ^ this.state.ba;
        this.state.aX = this.state.N & ~this.state.aX;
        this.state.aX = this.state.ad | this.state.aX;
        this.state.b = this.state.N & ~this.state.H;
        this.state.aU = this.state.al ^ this.state.F;
        this.state.z = this.state.N & this.state.aU;
        this.state.z = this.state.H ^ this.state.z;
        this.state.bM = this.state.N & this.state.aU;
        this.state.ap = this.state.aU ^ this.state.N;
        this.state.ap = this.state.ap & ~this.state.ad;
        this.state.bi = this.state.aU ^ this.state.bi;
        this.state.aX = this.state.bi ^ this.state.aX;
        this.state.aU = this.state.N & ~this.state.aU;
        this.state.aU = this.state.H ^ this.state.aU;
        this.state.W = this.state.aU ^ this.state.W;
        this.state.W = this.state.V & ~this.state.W;
        this.state.aU = this.state.al & this.state.F;
        this.state.aU = this.state.N & this.state.aU;
        this.state.aU = this.state.F ^ this.state.aU;
        this.state.aU = this.state.ad | this.state.aU;
        this.state.H = this.state.N & ~this.state.al;
        this.state.aU = this.state.H ^ this.state.aU;
        // m takes a second update on top of the one at the head of its block. E also takes its
        // second update here, and every later read of E sees it.
        this.state.bu = this.state.al & ~this.state.bu;
        this.state.bu = this.state.am ^ this.state.bu;
        this.state.m = this.state.bu ^ this.state.m;
        this.state.ci = this.state.ci & ~this.state.al;
        this.state.ci = this.state.aI ^ this.state.ci;
        this.state.E = this.state.ci ^ this.state.E;
        this.state.ci = this.state.al | this.state.F;
        this.state.bo = this.state.ci ^ this.state.bo;
        this.state.bu = this.state.ad & ~this.state.bo;
        this.state.bu = this.state.ba ^ this.state.bu;
        this.state.bu = this.state.V & ~this.state.bu;
        this.state.bo = this.state.ad | this.state.bo;
        this.state.am = this.state.ad & ~this.state.ci;
        this.state.am = this.state.bi ^ this.state.am;
        this.state.am = this.state.V & this.state.am;
        this.state.bi = this.state.N & this.state.al;
        this.state.bh = this.state.al & ~this.state.bh;
        this.state.bh = this.state.aI ^ this.state.bh;
        this.state.A = this.state.bh ^ this.state.A;
        this.state.bh = this.state.Y & this.state.A;
        // These masks split the new A against the new I. bk = A | (I & ~A) equals A | I, the same
        // bits as aO, so the bb block below reads that union under both names.
        this.state.aI = this.state.I ^ this.state.A;
        this.state.H = this.state.I & this.state.A;
        this.state.cg = this.state.I & ~this.state.A;
        this.state.bk = this.state.A | this.state.cg;
        this.state.ce = this.state.A & ~this.state.I;
        this.state.aO = this.state.A | this.state.I;
        this.state.aq = this.state.N & ~this.state.al;
        this.state.aq = this.state.al ^ this.state.aq;
        this.state.bm = this.state.aq & ~this.state.ad;
        this.state.cc = this.state.al & this.state.cc;
        this.state.cc = this.state.s ^ this.state.cc;
        this.state.O = this.state.cc ^ this.state.O;
        this.state.bt = this.state.al ^ this.state.bt;
        this.state.aN = this.state.bt ^ this.state.aN;
        this.state.ap = this.state.bt ^ this.state.ap;
        this.state.ap = this.state.V & this.state.ap;
        this.state.ap = this.state.aN ^ this.state.ap;
        // aN becomes al & ~F. It is folded into bM, bv, bi and b before being widened with F.
        this.state.aN = this.state.al & ~this.state.F;
        this.state.bM = this.state.aN ^ this.state.bM;
        this.state.r = this.state.bM ^ this.state.r;
        this.state.W = this.state.r ^ this.state.W;
        this.state.bv = this.state.aN ^ this.state.bv;
        this.state.bv = this.state.bv & ~this.state.ad;
        this.state.bv = this.state.z ^ this.state.bv;
        this.state.bv = this.state.V & this.state.bv;
        this.state.bv = this.state.aZ ^ this.state.bv;
        this.state.bv = this.state.aL | this.state.bv;
        this.state.bi = this.state.aN ^ this.state.bi;
        this.state.bi = this.state.V & ~this.state.bi;
        this.state.bi = this.state.aX ^ this.state.bi;
        this.state.bv = this.state.bi ^ this.state.bv;
        this.state.i = this.state.bv ^ this.state.i;
        this.state.bv = this.state.N & this.state.aN;
        this.state.bv = this.state.aN ^ this.state.bv;
        this.state.bv = this.state.bv & ~this.state.ad;
        this.state.bv = this.state.ci ^ this.state.bv;
        this.state.bu = this.state.bv ^ this.state.bu;
        this.state.bu = this.state.bu & ~this.state.aL;
        this.state.bu = this.state.W ^ this.state.bu;
        this.state.bu = this.state.bu ^ this.state.ag;
        this.state.b = this.state.aN ^ this.state.b;
        this.state.bm = this.state.b ^ this.state.bm;
        this.state.am = this.state.bm ^ this.state.am;
        this.state.aN = this.state.F | this.state.aN;
        this.state.bm = this.state.aN ^ this.state.N;
        this.state.bm = this.state.bm & ~this.state.ad;
        this.state.bm = this.state.aq ^ this.state.bm;
        this.state.bm = this.state.V & ~this.state.bm;
        this.state.bm = this.state.aU ^ this.state.bm;
        this.state.bm = this.state.aL | this.state.bm;
        this.state.bm = this.state.ap ^ this.state.bm;
        // ai is updated here. Earlier reads of ai used its starting value, while the w and g
        // blocks read this one. bm = ai ^ (E | ai) equals E & ~ai, and ai & ~E is copied into ap,
        // aq and W.
        this.state.ai = this.state.bm ^ this.state.ai;
        this.state.bm = this.state.E | this.state.ai;
        this.state.bm = this.state.ai ^ this.state.bm;
        this.state.ap = this.state.ai & ~this.state.E;
        this.state.aU = this.state.ai & ~this.state.bs;
        this.state.aq = this.state.ai & ~this.state.E;
        this.state.b = this.state.E | this.state.ai;
        this.state.W = this.state.ai & ~this.state.E;
        this.state.aN = this.state.N & this.state.aN;
        this.state.aN = this.state.ci ^ this.state.aN;
        this.state.bo = this.state.aN ^ this.state.bo;
        this.state.bo = this.state.V & this.state.bo;
        this.state.aN = this.state.ad | this.state.aN;
        this.state.aN = this.state.ba ^ this.state.aN;
        this.state.bo = this.state.aN ^ this.state.bo;
        this.state.bo = this.state.bo & ~this.state.aL;
        this.state.bo = this.state.am ^ this.state.bo;
        // k is updated here, so the c and bb blocks below mask with the new k rather than the
        // starting value the R chain used.
        this.state.k = this.state.bo ^ this.state.k;
        this.state.az = this.state.az & ~this.state.ag;
        this.state.az = this.state.as ^ this.state.az;
        // ab is updated and split against D, T, L, aj and h. aA still holds T ^ D, and bg still
        // holds T & D, from the D block above.
        this.state.ab = this.state.az ^ this.state.ab;
        this.state.az = this.state.D ^ this.state.ab;
        this.state.az = this.state.az & ~this.state.L;
        this.state.as = this.state.ab & this.state.bg;
        this.state.as = this.state.as & ~this.state.L;
        this.state.bo = this.state.ab & this.state.bP;
        this.state.bo = this.state.aA ^ this.state.bo;
        this.state.bo = this.state.bo & ~this.state.L;
        this.state.am = this.state.ab & this.state.aA;
        this.state.am = this.state.aA ^ this.state.am;
        this.state.aN = this.state.ab & ~this.state.D;
        this.state.aN = this.state.aN & this.state.L;
        this.state.ba = this.state.ab & ~this.state.T;
        this.state.bj = this.state.ba ^ this.state.bj;
        this.state.bj = this.state.aj & this.state.bj;
        this.state.ba = this.state.ab & ~this.state.T;
        this.state.ba = this.state.aQ ^ this.state.ba;
        this.state.bo = this.state.ba ^ this.state.bo;
        this.state.bj = this.state.bo ^ this.state.bj;
        this.state.bj = this.state.bj | this.state.h;
        this.state.bo = this.state.aR ^ this.state.ab;
        this.state.bo = this.state.bo ^ this.state.L;
        this.state.ba = this.state.ab & ~this.state.D;
        this.state.ba = this.state.D ^ this.state.ba;
        this.state.ci = this.state.ba & ~this.state.L;
        this.state.ci = this.state.aA ^ this.state.ci;
        this.state.ba = this.state.L | this.state.ba;
        this.state.ba = this.state.ab ^ this.state.ba;
        this.state.ba = this.state.aj & this.state.ba;
        this.state.ba = this.state.ci ^ this.state.ba;
        this.state.bj = this.state.ba ^ this.state.bj;
        this.state.c = this.state.bj ^ this.state.c;
        // c is updated, and bj, ba and bv all receive c & ~bT. bv = c ^ (c & ~bT) then becomes c &
        // bT.
        this.state.bj = this.state.c & ~this.state.bT;
        this.state.ba = this.state.c & ~this.state.bT;
        this.state.ci = this.state.cg & this.state.c;
        this.state.ci = this.state.k | this.state.ci;
        this.state.bv = this.state.c & ~this.state.bT;
        this.state.bv = this.state.c ^ this.state.bv;
        this.state.bi = this.state.aI & ~this.state.c;
        this.state.aX = this.state.c & ~this.state.ce;
        this.state.aX = this.state.aX & ~this.state.k;
        this.state.aZ = this.state.ab & ~this.state.D;
        this.state.aZ = this.state.bg ^ this.state.aZ;
        this.state.av = this.state.aZ ^ this.state.av;
        this.state.av = this.state.aj & this.state.av;
        this.state.aZ = this.state.ab & this.state.bg;
        this.state.aZ = this.state.aA ^ this.state.aZ;
        this.state.z = this.state.ab & this.state.T;
        this.state.aN = this.state.z ^ this.state.aN;
        this.state.aN = this.state.aj & this.state.aN;
        this.state.aN = this.state.as ^ this.state.aN;
        this.state.aN = this.state.h | this.state.aN;
        this.state.z = this.state.L | this.state.z;
        this.state.z = this.state.am ^ this.state.z;
        this.state.av = this.state.z ^ this.state.av;
        this.state.aR = this.state.ab & this.state.aR;
        this.state.aR = this.state.D ^ this.state.aR;
        this.state.ar = this.state.aR ^ this.state.ar;
        this.state.ar = this.state.aj & ~this.state.ar;
        this.state.bP = this.state.bP ^ this.state.ab;
        this.state.aR = this.state.ab & ~this.state.bg;
        this.state.aR = this.state.bN ^ this.state.aR;
        this.state.aR = this.state.L & ~this.state.aR;
        this.state.aR = this.state.aZ ^ this.state.aR;
        this.state.aJ = this.state.aR ^ this.state.aJ;
        this.state.aN = this.state.aJ ^ this.state.aN;
        // e is updated, and the block after it crosses the new e, A and Y. With bN = e & ~A, the
        // expression e & ~bN is e & A, the same bits aJ holds.
        this.state.e = this.state.aN ^ this.state.e;
        this.state.aN = this.state.m & this.state.e;
        this.state.aJ = this.state.e & this.state.A;
        this.state.aR = this.state.Y & this.state.aJ;
        this.state.bh = this.state.aJ ^ this.state.bh;
        this.state.bN = this.state.e & ~this.state.A;
        this.state.z = this.state.e & ~this.state.bN;
        this.state.am = this.state.Y & ~this.state.z;
        this.state.as = this.state.Y & ~this.state.bN;
        this.state.r = this.state.Y & this.state.bN;
        this.state.bM = this.state.Y & this.state.bN;
        this.state.bt = this.state.Y & this.state.bN;
        this.state.bt = this.state.A ^ this.state.bt;
        this.state.aR = this.state.bN ^ this.state.aR;
        this.state.cc = this.state.Y & this.state.bN;
        this.state.bN = this.state.Y & ~this.state.bN;
        this.state.bN = this.state.A ^ this.state.bN;
        // s = e ^ (Y & ~e) equals e | Y, so a lane with e = 0 and Y = 1 gives 1. bH later becomes
        // (A & ~e) | e, which is A | e.
        this.state.s = this.state.Y & ~this.state.e;
        this.state.s = this.state.e ^ this.state.s;
        this.state.bK = this.state.A ^ this.state.e;
        this.state.as = this.state.bK ^ this.state.as;
        this.state.bq = this.state.Y & ~this.state.bK;
        this.state.bq = this.state.aJ ^ this.state.bq;
        this.state.aJ = this.state.Y & this.state.bK;
        this.state.aJ = this.state.z ^ this.state.aJ;
        this.state.z = this.state.A | this.state.e;
        this.state.cc = this.state.z ^ this.state.cc;
        this.state.am = this.state.z ^ this.state.am;
        this.state.bL = this.state.Y & ~this.state.e;
        this.state.bL = this.state.bK ^ this.state.bL;
        this.state.aB = this.state.Y & ~this.state.e;
        this.state.aB = this.state.z ^ this.state.aB;
        this.state.z = this.state.A & ~this.state.e;
        this.state.bR = this.state.Y & this.state.z;
        this.state.bM = this.state.z ^ this.state.bM;
        this.state.bH = this.state.z | this.state.e;
        this.state.by = this.state.Y & this.state.bH;
        this.state.by = this.state.bK ^ this.state.by;
        this.state.bB = this.state.Y & this.state.bH;
        this.state.bB = this.state.A ^ this.state.bB;
        this.state.bY = this.state.ab & ~this.state.aQ;
        this.state.bY = this.state.aA ^ this.state.bY;
        this.state.bY = this.state.L | this.state.bY;
        this.state.bY = this.state.aZ ^ this.state.bY;
        this.state.ar = this.state.bY ^ this.state.ar;
        this.state.ar = this.state.ar & ~this.state.h;
        this.state.ar = this.state.av ^ this.state.ar;
        // q is updated. ar = G ^ (q & ~G) equals G | q, while av keeps q & ~G.
        this.state.q = this.state.ar ^ this.state.q;
        this.state.ar = this.state.q & ~this.state.G;
        this.state.ar = this.state.G ^ this.state.ar;
        this.state.av = this.state.q & ~this.state.G;
        this.state.bY = this.state.G ^ this.state.q;
        this.state.aZ = this.state.q & this.state.G;
        this.state.aQ = this.state.ab & ~this.state.aQ;
        this.state.aQ = this.state.bg ^ this.state.aQ;
        this.state.az = this.state.aQ ^ this.state.az;
        this.state.aQ = this.state.aj & ~this.state.az;
        this.state.aQ = this.state.bo ^ this.state.aQ;
        this.state.az = this.state.aj & this.state.az;
        this.state.bo = this.state.T ^ this.state.ab;
        this.state.bo = this.state.bo & ~this.state.L;
        this.state.bo = this.state.bP ^ this.state.bo;
        this.state.az = this.state.bo ^ this.state.az;
        this.state.az = this.state.az & ~this.state.h;
        this.state.az = this.state.aQ ^ this.state.az;
        // w is updated and crossed with the new ai and E. az starts as ai | w and later switches
        // to w & ~ai, and three steps compute az & ~E into ae, bp and az itself.
        this.state.w = this.state.az ^ this.state.w;
        this.state.az = this.state.ai | this.state.w;
        this.state.W = this.state.az ^ this.state.W;
        this.state.aQ = this.state.az & ~this.state.ai;
        this.state.aQ = this.state.E | this.state.aQ;
        this.state.bo = this.state.w & this.state.ai;
        this.state.bP = this.state.E | this.state.bo;
        this.state.bP = this.state.az ^ this.state.bP;
        this.state.bg = this.state.E | this.state.bo;
        this.state.aA = this.state.ai & ~this.state.bo;
        this.state.bC = this.state.aA ^ this.state.E;
        this.state.aq = this.state.w ^ this.state.aq;
        this.state.aE = this.state.w ^ this.state.ai;
        this.state.aD = this.state.E | this.state.aE;
        this.state.aD = this.state.bo ^ this.state.aD;
        this.state.aY = this.state.aE & ~this.state.E;
        this.state.aY = this.state.az ^ this.state.aY;
        this.state.az = this.state.w & ~this.state.ai;
        this.state.bg = this.state.az ^ this.state.bg;
        this.state.ae = this.state.az & ~this.state.E;
        this.state.ae = this.state.ai ^ this.state.ae;
        this.state.bp = this.state.az & ~this.state.E;
        this.state.az = this.state.az & ~this.state.E;
        this.state.az = this.state.aE ^ this.state.az;
        // bQ is read here with the value set in the m block. aK, aC and ag then combine into X.
        this.state.aK = this.state.bQ ^ this.state.aK;
        this.state.aK = this.state.C | this.state.aK;
        this.state.aK = this.state.aC ^ this.state.aK;
        this.state.aC = this.state.ag & ~this.state.aK;
        this.state.aC = this.state.bz ^ this.state.aC;
        this.state.X = this.state.aC ^ this.state.X;
        // X's update is folded into bI, au, bU, bO, aw and bZ, which in turn feed o and a.
        this.state.bI = this.state.X | this.state.bI;
        this.state.bI = this.state.aV ^ this.state.bI;
        this.state.bI = this.state.bE | this.state.bI;
        this.state.au = this.state.X | this.state.au;
        this.state.au = this.state.bx ^ this.state.au;
        this.state.bU = this.state.X | this.state.bU;
        this.state.bU = this.state.ao ^ this.state.bU;
        this.state.bU = this.state.bU & ~this.state.bE;
        this.state.bO = this.state.bO & ~this.state.X;
        this.state.bO = this.state.aW ^ this.state.bO;
        this.state.aw = this.state.X | this.state.aw;
        this.state.aw = this.state.bc ^ this.state.aw;
        this.state.aw = this.state.bE | this.state.aw;
        this.state.aw = this.state.bO ^ this.state.aw;
        this.state.o = this.state.aw ^ this.state.o;
        this.state.aw = this.state.o | this.state.E;
        this.state.bO = this.state.b & ~this.state.o;
        this.state.bZ = this.state.X | this.state.bZ;
        this.state.bZ = this.state.ch ^ this.state.bZ;
        this.state.bI = this.state.bZ ^ this.state.bI;
        // a is updated here. The early blocks read its starting value, and the masks below read
        // this one. ac & ~a is computed five times and ac & a twice, each into a different field.
        this.state.a = this.state.bI ^ this.state.a;
        this.state.bI = this.state.G & ~this.state.a;
        this.state.bI = this.state.i & ~this.state.bI;
        this.state.bZ = this.state.ac & ~this.state.a;
        this.state.ch = this.state.ac & ~this.state.a;
        this.state.bc = this.state.ac & this.state.a;
        this.state.aW = this.state.ac & this.state.a;
        this.state.aW = this.state.E & ~this.state.aW;
        this.state.ao = this.state.ac & ~this.state.a;
        this.state.av = this.state.a & this.state.av;
        this.state.bY = this.state.bY & ~this.state.a;
        this.state.bx = this.state.ac & ~this.state.a;
        this.state.bx = this.state.bx & this.state.E;
        this.state.aV = this.state.ac & ~this.state.a;
        // n, last set from bH near the aS block, is masked with X and combined with bX, bE and au
        // before being folded into K.
        this.state.n = this.state.n & ~this.state.X;
        this.state.n = this.state.bX ^ this.state.n;
        this.state.n = this.state.bE | this.state.n;
        this.state.n = this.state.au ^ this.state.n;
        this.state.K = this.state.n ^ this.state.K;
        this.state.bV = this.state.bV & ~this.state.X;
        this.state.bV = this.state.bw ^ this.state.bV;
        this.state.bU = this.state.bV ^ this.state.bU;
        // bb is updated. Before this it was read only at the very start, with its starting value.
        // The block below crosses it with I, c, k, A and the A masks.
        this.state.bb = this.state.bU ^ this.state.bb;
        this.state.bU = this.state.bb & this.state.ce;
        this.state.bU = this.state.bU & ~this.state.c;
        this.state.bV = this.state.ce ^ this.state.bb;
        this.state.bV = this.state.c | this.state.bV;
        this.state.bw = this.state.bb & this.state.I;
        this.state.bw = this.state.H ^ this.state.bw;
        this.state.H = this.state.bw & ~this.state.c;
        this.state.n = this.state.bb & this.state.bk;
        this.state.n = this.state.c | this.state.n;
        this.state.au = this.state.bb & ~this.state.aO;
        this.state.au = this.state.aI ^ this.state.au;
        this.state.bi = this.state.au ^ this.state.bi;
        this.state.bi = this.state.bi & ~this.state.k;
        this.state.bi = this.state.bU ^ this.state.bi;
        this.state.bU = this.state.bb & ~this.state.I;
        this.state.bU = this.state.aI ^ this.state.bU;
        this.state.n = this.state.bU ^ this.state.n;
        this.state.bU = this.state.bb & this.state.I;
        this.state.bU = this.state.I ^ this.state.bU;
        this.state.bU = this.state.c | this.state.bU;
        this.state.cg = this.state.bb & this.state.cg;
        this.state.bV = this.state.cg ^ this.state.bV;
        this.state.bV = this.state.bV | this.state.k;
        this.state.cg = this.state.bb & this.state.I;
        this.state.cg = this.state.ce ^ this.state.cg;
        this.state.cg = this.state.cg & ~this.state.c;
        this.state.cg = this.state.bw ^ this.state.cg;
        this.state.cg = this.state.cg & ~this.state.k;
        this.state.cg = this.state.n ^ this.state.cg;
        this.state.n = this.state.c | this.state.bb;
        this.state.n = this.state.k & this.state.n;
        this.state.bw = this.state.bb & ~this.state.aI;
        this.state.bw = this.state.I ^ this.state.bw;
        this.state.bX = this.state.c | this.state.bw;
        this.state.aC = this.state.bb & ~this.state.I;
        this.state.aC = this.state.c | this.state.aC;
        this.state.aC = this.state.bw ^ this.state.aC;
        this.state.aO = this.state.bb & ~this.state.aO;
        this.state.aO = this.state.ce ^ this.state.aO;
        this.state.bw = this.state.bb & this.state.ce;
        this.state.bw = this.state.A ^ this.state.bw;
        this.state.bw = this.state.c | this.state.bw;
        this.state.bw = this.state.au ^ this.state.bw;
        this.state.aX = this.state.bw ^ this.state.aX;
        this.state.bw = this.state.bb & ~this.state.A;
        this.state.bw = this.state.aI ^ this.state.bw;
        this.state.bU = this.state.bw ^ this.state.bU;
        this.state.n = this.state.bU ^ this.state.n;
        this.state.bU = this.state.k | this.state.bU;
        this.state.bU = this.state.aC ^ this.state.bU;
        this.state.H = this.state.bw ^ this.state.H;
        this.state.H = this.state.H | this.state.k;
        this.state.H = this.state.aO ^ this.state.H;
        this.state.aO = this.state.bb & ~this.state.ce;
        this.state.aO = this.state.I ^ this.state.aO;
        this.state.aO = this.state.aO & ~this.state.c;
        this.state.bV = this.state.aO ^ this.state.bV;
        this.state.bk = this.state.bb & this.state.bk;
        this.state.bk = this.state.ce ^ this.state.bk;
        this.state.bX = this.state.bk ^ this.state.bX;
        this.state.ci = this.state.bX ^ this.state.ci;
        this.state.ag = this.state.aK & ~this.state.ag;
        this.state.ag = this.state.bz ^ this.state.ag;
        this.state.J = this.state.ag ^ this.state.J;
        // J is updated. cf, an and ax are finished with it, and t, B, af and d are then crossed
        // with J.
        this.state.cf = this.state.J | this.state.cf;
        this.state.cf = this.state.bD ^ this.state.cf;
        this.state.cf = this.state.cf & this.state.R;
        this.state.an = this.state.an & ~this.state.J;
        this.state.an = this.state.be ^ this.state.an;
        this.state.ax = this.state.J | this.state.ax;
        this.state.ax = this.state.aT ^ this.state.ax;
        // aT = t & ~J, so t & ~aT equals t & J. That value goes into bD with d and into two copies
        // of B | t & J.
        this.state.aT = this.state.t & ~this.state.J;
        this.state.be = this.state.t & ~this.state.aT;
        this.state.bD = this.state.d | this.state.be;
        this.state.ag = this.state.B | this.state.be;
        this.state.be = this.state.B | this.state.be;
        this.state.be = this.state.af & this.state.be;
        this.state.bz = this.state.aT & ~this.state.B;
        this.state.bz = this.state.aT ^ this.state.bz;
        this.state.bz = this.state.af & this.state.bz;
        this.state.cb = this.state.cb & ~this.state.J;
        this.state.cb = this.state.bW ^ this.state.cb;
        this.state.cf = this.state.cb ^ this.state.cf;
        // g is updated. cf = bs ^ (g | bs) equals g & ~bs, and both cb and cf then take its AND
        // with ai.
        this.state.g = this.state.cf ^ this.state.g;
        this.state.cf = this.state.g | this.state.bs;
        this.state.cf = this.state.bs ^ this.state.cf;
        this.state.cb = this.state.cf & this.state.ai;
        this.state.cf = this.state.cf & this.state.ai;
        this.state.bW = this.state.ai & ~this.state.g;
        this.state.bW = this.state.aa & ~this.state.bW;
        this.state.aK = this.state.g | this.state.bs;
        this.state.bX = this.state.aK & ~this.state.ai;
        this.state.aK = this.state.ai | this.state.aK;
        this.state.bk = this.state.J ^ this.state.B;
        this.state.bk = this.state.af & this.state.bk;
        this.state.ce = this.state.J & ~this.state.B;
        this.state.ce = this.state.t ^ this.state.ce;
        this.state.ce = this.state.af & ~this.state.ce;
        this.state.ce = this.state.t ^ this.state.ce;
        this.state.ce = this.state.d | this.state.ce;
        this.state.ce = this.state.bz ^ this.state.ce;
        this.state.ce = this.state.ce & ~this.state.l;
        this.state.bA = this.state.J | this.state.bA;
        this.state.bA = this.state.ah ^ this.state.bA;
        this.state.bA = this.state.R & ~this.state.bA;
        this.state.bA = this.state.an ^ this.state.bA;
        // bF is updated and then masks bV, aX, bi, H and bv. The first three feed the updates of
        // N, T and bE.
        this.state.bF = this.state.bA ^ this.state.bF;
        this.state.bV = this.state.bV & ~this.state.bF;
        this.state.bV = this.state.n ^ this.state.bV;
        this.state.N = this.state.bV ^ this.state.N;
        this.state.aX = this.state.aX & ~this.state.bF;
        this.state.aX = this.state.ci ^ this.state.aX;
        // T takes its second update here. Every read of T since its first update saw that earlier
        // value.
        this.state.T = this.state.aX ^ this.state.T;
        this.state.aX = this.state.c & ~this.state.bF;
        this.state.bi = this.state.bF | this.state.bi;
        this.state.bi = this.state.cg ^ this.state.bi;
        this.state.bE = this.state.bi ^ this.state.bE;
        this.state.H = this.state.bF | this.state.H;
        this.state.H = this.state.bU ^ this.state.H;
        // R here is the value left by the R chain at the start of the method.
        this.state.H = this.state.H ^ this.state.R;
        this.state.bv = this.state.bv & ~this.state.bF;
        this.state.ay = this.state.J | this.state.ay;
        this.state.ay = this.state.bd ^ this.state.ay;
        this.state.ay = this.state.ay & this.state.R;
        this.state.bd = this.state.J ^ this.state.t;
        // cd absorbs J ^ t and is then widened with af. bU takes cd ^ af before that widening.
        this.state.cd = this.state.bd ^ this.state.cd;
        this.state.bU = this.state.cd ^ this.state.af;
        this.state.cd = this.state.af | this.state.cd;
        this.state.bi = this.state.J & ~this.state.t;
        this.state.cg = this.state.bi ^ this.state.B;
        this.state.cg = this.state.cg ^ this.state.af;
        // aP absorbs J & ~t. Further down, J & ~B is computed twice into n: once for bk, and once
        // for the AND-NOT with af.
        this.state.aP = this.state.bi ^ this.state.aP;
        this.state.be = this.state.aP ^ this.state.be;
        this.state.be = this.state.be & ~this.state.d;
        this.state.ci = this.state.bi & ~this.state.B;
        this.state.bV = this.state.bi & ~this.state.B;
        this.state.bV = this.state.aT ^ this.state.bV;
        this.state.ag = this.state.bi ^ this.state.ag;
        this.state.n = this.state.af & ~this.state.ag;
        this.state.n = this.state.bV ^ this.state.n;
        this.state.be = this.state.n ^ this.state.be;
        this.state.ag = this.state.af & this.state.ag;
        this.state.n = this.state.J & ~this.state.B;
        this.state.n = this.state.aT ^ this.state.n;
        this.state.bk = this.state.n ^ this.state.bk;
        this.state.bk = this.state.bk & ~this.state.d;
        this.state.n = this.state.J & ~this.state.B;
        this.state.n = this.state.af & ~this.state.n;
        // The last two steps leave bV and bA holding values built only from B, J, aT and af.
        this.state.bV = this.state.B | this.state.J;
        this.state.bV = this.state.aT ^ this.state.bV;
        this.state.bA = this.state.bV | this.state.af;
    }
}

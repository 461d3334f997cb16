/*
 * Advances the state in a shared fy object by one pass of a long, fixed chain of bitwise steps,
 * overwriting its fields in place. gd keeps only the reference from its constructor, so a call's
 * whole effect is the change to those fields, and each call starts from what the last one left.
 * Every step joins fields with AND, OR or XOR, some first flipped by XOR with -1, so each bit
 * position is computed alone with no carry between bits. Many fields act as scratch and are
 * rewritten several times per call, so step order is part of the result.
 */
package com.google.android.gms.internal;

/**
 * Holds only the fy reference. The round method writes straight into that object's fields, so
 * anything else holding the same object sees the new values, and two gd instances built on one fy
 * act on the same state.
 */
final class gd implements ga {
    /**
     * Being final fixes which object is used, not its contents; every call to the round method
     * rewrites those contents.
     */
    final fy a;

    /**
     * Stores the argument as given, with no copy or check. A null is accepted here and only fails,
     * with a NullPointerException, at the first field access inside the round method.
     */
    gd(fy state) {
        this.a = state;
    }

    // One bitsliced boolean round over the shared state; the byte arrays are not read or written.
    @Override
    public void a(byte[] input, byte[] output) {
        // aN and ao are reused as scratch, so their incoming values are read once in this chain
        // and then replaced. The chain mixes aR, aN, br, C, bt, cv and ao and folds the result
        // into U by XOR. X & (Y ^ -1) is X AND NOT Y: for example 0b1100 & ~0b1010 gives 0b0100.
        // The incoming br is read here, before br gets its new value further down.
        this.a.aN = this.a.aR ^ this.a.aN;
        this.a.aN = this.a.aN & (this.a.br ^ -1);
        this.a.aN = this.a.C ^ this.a.aN;
        this.a.ao = this.a.aN ^ this.a.ao;
        this.a.ao = this.a.bt & (this.a.ao ^ -1);
        this.a.ao = this.a.cv ^ this.a.ao;
        this.a.U = this.a.ao ^ this.a.U;
        // The new U is split against ci and M into masks. For one bit with U=1, ci=0 and M=1, the
        // steps below give ao=1, cv=1, bt=0, aN=1, C=0 and aR=0. aR = ci & ~C reduces to ci & ~U,
        // because C = U & ci.
        this.a.ao = this.a.U & (this.a.ci ^ -1);
        this.a.cv = this.a.M & this.a.ao;
        this.a.bt = this.a.M & (this.a.U ^ -1);
        this.a.aN = this.a.M & this.a.U;
        this.a.C = this.a.U & this.a.ci;
        this.a.aR = this.a.ci & (this.a.C ^ -1);
        // bB and aN both absorb C. aN ends as (U & ci) ^ (M & U), which the next steps combine
        // with ay.
        this.a.bB = this.a.C ^ this.a.bB;
        this.a.aN = this.a.C ^ this.a.aN;
        // H keeps the ay-masked copy before aN is widened with OR. H is not read again until the
        // middle of the method, where it is folded with the recomputed U.
        this.a.H = this.a.ay & this.a.aN;
        this.a.aN = this.a.aN | this.a.ay;
        this.a.cD = this.a.M & this.a.C;
        this.a.cD = this.a.U ^ this.a.cD;
        this.a.cD = this.a.cD | this.a.ay;
        // cr takes a new value from C. aw and aH both start from bB but mix cr with ay in
        // different ways, AND for aw and OR for aH. ag is masked by NOT E. All three are consumed
        // later in steps that also mask with ac.
        this.a.cr = this.a.C ^ this.a.cr;
        this.a.aw = this.a.ay & this.a.cr;
        this.a.aw = this.a.bB ^ this.a.aw;
        this.a.aH = this.a.cr | this.a.ay;
        this.a.aH = this.a.bB ^ this.a.aH;
        this.a.ag = this.a.U ^ this.a.ag;
        this.a.ag = this.a.ay & this.a.ag;
        this.a.ag = this.a.cr ^ this.a.ag;
        this.a.ag = this.a.ag & (this.a.E ^ -1);
        // cr is reused to hold U | ci. Narrowing it below with cr & ~ci leaves U & ~ci, the same
        // value ao took at the top of this section.
        this.a.cr = this.a.U | this.a.ci;
        this.a.bB = this.a.M & (this.a.cr ^ -1);
        this.a.bB = this.a.ci ^ this.a.bB;
        this.a.bB = this.a.ay & this.a.bB;
        this.a.cF = this.a.M & this.a.cr;
        this.a.cF = this.a.aR ^ this.a.cF;
        this.a.aQ = this.a.ay | this.a.cF;
        // The incoming bp is consumed here, XORed with ay | cF, before bp is recomputed below as
        // scratch. Moving the later bp assignments above this step would change aQ.
        this.a.aQ = this.a.bp ^ this.a.aQ;
        this.a.bB = this.a.cF ^ this.a.bB;
        this.a.bB = this.a.bB & (this.a.E ^ -1);
        this.a.cF = this.a.M & this.a.cr;
        this.a.cr = this.a.cr & (this.a.ci ^ -1);
        this.a.cF = this.a.cr ^ this.a.cF;
        this.a.cF = this.a.ay | this.a.cF;
        this.a.bp = this.a.M & (this.a.cr ^ -1);
        this.a.bp = this.a.ao ^ this.a.bp;
        this.a.bp = this.a.bp & (this.a.ay ^ -1);
        // aV = ci & ~U is the mirror of ao = U & ~ci. Together with C = U & ci they sort every bit
        // by its U and ci values. g absorbs aV and then feeds av and a second aQ; each is masked
        // by NOT ay and widened with E.
        this.a.aV = this.a.ci & (this.a.U ^ -1);
        this.a.g = this.a.aV ^ this.a.g;
        this.a.av = this.a.g & (this.a.ay ^ -1);
        this.a.av = this.a.bt ^ this.a.av;
        this.a.av = this.a.E | this.a.av;
        this.a.av = this.a.aQ ^ this.a.av;
        this.a.aQ = this.a.g & (this.a.ay ^ -1);
        this.a.aQ = this.a.U ^ this.a.aQ;
        this.a.aQ = this.a.E | this.a.aQ;
        // bt is rebuilt from M & aV and the narrowed cr, then folded into bp. Here bp is ORed with
        // E, whereas the cF and aw terms below are ANDed with ac.
        this.a.bt = this.a.M & this.a.aV;
        this.a.bt = this.a.cr ^ this.a.bt;
        this.a.bp = this.a.bt ^ this.a.bp;
        this.a.bp = this.a.E | this.a.bp;
        // From this point cr holds U ^ ci for a long stretch. cv, cD and ag are folded with it
        // right away, and the M & ~cr and M & cr terms, cj and the later cr update all read this
        // same value.
        this.a.cr = this.a.U ^ this.a.ci;
        this.a.cv = this.a.cr ^ this.a.cv;
        this.a.cD = this.a.cv ^ this.a.cD;
        this.a.ag = this.a.cD ^ this.a.ag;
        // cD and cF both start from M & ~cr. cF is then finished with ao, ay, g and E and merged
        // with the saved aw. Finally it is ANDed with ac after inversion, so the result can be 1
        // only where ac is 1 and the merged cF is 0.
        this.a.cD = this.a.M & (this.a.cr ^ -1);
        this.a.cD = this.a.aR ^ this.a.cD;
        this.a.cF = this.a.cD ^ this.a.cF;
        this.a.bp = this.a.cF ^ this.a.bp;
        this.a.cF = this.a.M & (this.a.cr ^ -1);
        this.a.cF = this.a.ao ^ this.a.cF;
        this.a.cF = this.a.ay & this.a.cF;
        this.a.cF = this.a.g ^ this.a.cF;
        this.a.cF = this.a.cF & (this.a.E ^ -1);
        this.a.cF = this.a.aw ^ this.a.cF;
        this.a.cF = this.a.ac & (this.a.cF ^ -1);
        // aw is rebuilt from M & cr, narrowed by NOT ay and NOT E, merged with aH, ANDed with ac
        // and combined with bp. The result is the first of two values XORed into bz during the
        // call.
        this.a.aw = this.a.M & this.a.cr;
        this.a.aw = this.a.ao ^ this.a.aw;
        this.a.aw = this.a.aw & (this.a.ay ^ -1);
        this.a.aw = this.a.C ^ this.a.aw;
        this.a.aw = this.a.aw & (this.a.E ^ -1);
        this.a.aw = this.a.aH ^ this.a.aw;
        this.a.aw = this.a.aw & this.a.ac;
        this.a.aw = this.a.bp ^ this.a.aw;
        this.a.bz = this.a.aw ^ this.a.bz;
        // The updated bz now gates several fields: bN, bw, X, ai, by, bU, an and bQ are each ANDed
        // or ORed with bz or its complement. The old bw is used in building X before bw itself is
        // overwritten from am.
        this.a.bN = this.a.bN & this.a.bz;
        this.a.bN = this.a.aa ^ this.a.bN;
        this.a.aa = this.a.bz & this.a.bw;
        this.a.aa = this.a.aM ^ this.a.aa;
        this.a.X = this.a.bz & this.a.X;
        this.a.X = this.a.i ^ this.a.X;
        this.a.X = this.a.cf & this.a.X;
        this.a.ai = this.a.bz | this.a.ai;
        this.a.ai = this.a.bw ^ this.a.ai;
        this.a.X = this.a.ai ^ this.a.X;
        // X ends as its masked update plus M. From here X, am and o give a set of masks: ai = X &
        // am, i = X & ~am, aH = am & ~X, bp = am | X and aw = X ^ am. bw = am & ~ai works out to
        // the same value as aH.
        this.a.X = this.a.X ^ this.a.M;
        this.a.ai = this.a.X & this.a.am;
        this.a.bw = this.a.am & (this.a.ai ^ -1);
        this.a.i = this.a.X & (this.a.am ^ -1);
        this.a.aM = this.a.o & this.a.X;
        this.a.aw = this.a.X ^ this.a.am;
        this.a.bp = this.a.am | this.a.X;
        this.a.aH = this.a.am & (this.a.X ^ -1);
        // by feeds the y update: bz masks it, d, cf and bN reshape it, and the result is XORed
        // into y. For a bit where bz=0, by first becomes 0, then d, so y gets bN ^ (cf & ~d) at
        // that bit.
        this.a.by = this.a.bz & (this.a.by ^ -1);
        this.a.by = this.a.d ^ this.a.by;
        this.a.by = this.a.cf & (this.a.by ^ -1);
        this.a.by = this.a.bN ^ this.a.by;
        this.a.y = this.a.by ^ this.a.y;
        // With the new y, by becomes (y & ~aI) masked by NOT S, since (y | aI) ^ aI clears aI's
        // bits. For example, y=1 and aI=1 give 0, while y=1 and aI=0 give 1. d, ao, g and cD are
        // further mixes of y, aI and S that the cd steps read later.
        this.a.by = this.a.y | this.a.aI;
        this.a.by = this.a.aI ^ this.a.by;
        this.a.by = this.a.by & (this.a.S ^ -1);
        this.a.bN = this.a.y ^ -1;
        this.a.d = this.a.aI & (this.a.y ^ -1);
        this.a.d = this.a.S | this.a.d;
        this.a.ao = this.a.aI ^ this.a.y;
        this.a.g = this.a.ao & this.a.S;
        this.a.cD = this.a.y | this.a.aI;
        // aP takes its update from two bz-gated terms, bU and an. Afterwards bU and an are both
        // set to aP & ~bs, the same value.
        this.a.bU = this.a.bU & this.a.bz;
        this.a.bU = this.a.cm ^ this.a.bU;
        this.a.bU = this.a.cf & (this.a.bU ^ -1);
        this.a.an = this.a.bz & (this.a.an ^ -1);
        this.a.an = this.a.r ^ this.a.an;
        this.a.bU = this.a.an ^ this.a.bU;
        this.a.aP = this.a.bU ^ this.a.aP;
        this.a.bU = this.a.aP & (this.a.bs ^ -1);
        this.a.an = this.a.aP & (this.a.bs ^ -1);
        // Q is updated the way aP is: bQ is gated by bz, masked by cf and mixed with the aa
        // computed above. The new Q then gives bQ = bu & ~Q and aa = ~Q.
        this.a.bQ = this.a.bQ & this.a.bz;
        this.a.bQ = this.a.cj ^ this.a.bQ;
        this.a.bQ = this.a.cf & (this.a.bQ ^ -1);
        this.a.bQ = this.a.aa ^ this.a.bQ;
        this.a.Q = this.a.bQ ^ this.a.Q;
        this.a.bQ = this.a.bu & (this.a.Q ^ -1);
        this.a.aa = this.a.Q ^ -1;
        // cj is built from the still-live cr = U ^ ci and from bt, then added to bB and cF. XORing
        // that sum into br gives the new br that gates much of the next stretch.
        this.a.cj = this.a.M & (this.a.cr ^ -1);
        this.a.cj = this.a.ci ^ this.a.cj;
        this.a.cj = this.a.cj | this.a.ay;
        this.a.cj = this.a.bt ^ this.a.cj;
        this.a.bB = this.a.cj ^ this.a.bB;
        this.a.cF = this.a.bB ^ this.a.cF;
        this.a.br = this.a.cF ^ this.a.br;
        // The new br drives a wide fan-out. cB, cx, aS, bM, bI, aO and W are each built by
        // combining br, NOT br or an OR with br with a partner field, often followed by an aT or
        // aF mask. Several of these fields arrive with values that are read only in these steps,
        // so the steps must stay after the br update.
        this.a.cB = this.a.cB & (this.a.br ^ -1);
        this.a.cB = this.a.cx ^ this.a.cB;
        this.a.cx = this.a.br | this.a.aK;
        this.a.cx = this.a.bv ^ this.a.cx;
        this.a.cx = this.a.aT & (this.a.cx ^ -1);
        this.a.cx = this.a.a ^ this.a.cx;
        this.a.cx = this.a.cx | this.a.aF;
        this.a.aS = this.a.aS & (this.a.br ^ -1);
        this.a.aS = this.a.bI ^ this.a.aS;
        this.a.aS = this.a.aT & (this.a.aS ^ -1);
        this.a.bM = this.a.br & (this.a.bM ^ -1);
        this.a.bM = this.a.ch ^ this.a.bM;
        this.a.bI = this.a.aK & (this.a.br ^ -1);
        this.a.bI = this.a.ch ^ this.a.bI;
        this.a.aO = this.a.br | this.a.aO;
        this.a.aO = this.a.cy ^ this.a.aO;
        this.a.aO = this.a.aT & (this.a.aO ^ -1);
        this.a.aO = this.a.bM ^ this.a.aO;
        this.a.W = this.a.br | this.a.W;
        this.a.W = this.a.R ^ this.a.W;
        this.a.W = this.a.W & this.a.aT;
        this.a.W = this.a.bI ^ this.a.W;
        this.a.W = this.a.W | this.a.aF;
        this.a.W = this.a.aO ^ this.a.W;
        // bC is updated from W. X, ai, bp, am, aH, i and o then shape bC into many masks. Among
        // them, W, aM, R, ch and bv are next read only after w is updated further down. For a bit
        // with bC=1 and X=0, aO = X ^ (bC & ~X) gives 1, and cy = X ^ bC ^ o gives 1 ^ o.
        this.a.bC = this.a.W ^ this.a.bC;
        this.a.W = this.a.bC & (this.a.X ^ -1);
        this.a.W = this.a.aH ^ this.a.W;
        this.a.W = this.a.o & this.a.W;
        this.a.aO = this.a.bC & (this.a.X ^ -1);
        this.a.aO = this.a.X ^ this.a.aO;
        this.a.W = this.a.aO ^ this.a.W;
        // bI, aM, R and bM come from bC & ai and bC & ~ai, mixed with aw and o. aM also keeps the
        // o & X term set above.
        this.a.bI = this.a.bC & this.a.ai;
        this.a.bI = this.a.aw ^ this.a.bI;
        this.a.aM = this.a.bI ^ this.a.aM;
        this.a.R = this.a.bC & (this.a.ai ^ -1);
        this.a.bM = this.a.R & (this.a.o ^ -1);
        this.a.bM = this.a.bI ^ this.a.bM;
        this.a.R = this.a.o | this.a.R;
        this.a.R = this.a.aO ^ this.a.R;
        this.a.aO = this.a.bC & (this.a.bp ^ -1);
        this.a.aO = this.a.bp ^ this.a.aO;
        this.a.aO = this.a.aO | this.a.o;
        this.a.bI = this.a.bC & this.a.bp;
        this.a.bI = this.a.i ^ this.a.bI;
        this.a.cy = this.a.bC & this.a.X;
        this.a.cy = this.a.aw ^ this.a.cy;
        this.a.aw = this.a.bC & (this.a.am ^ -1);
        this.a.aw = this.a.am ^ this.a.aw;
        this.a.ch = this.a.bC & (this.a.am ^ -1);
        this.a.ch = this.a.ch & (this.a.o ^ -1);
        this.a.ch = this.a.aw ^ this.a.ch;
        this.a.aw = this.a.bC & this.a.ai;
        this.a.a = this.a.bC & this.a.aH;
        this.a.a = this.a.am ^ this.a.a;
        this.a.bv = this.a.bC & (this.a.ai ^ -1);
        this.a.bv = this.a.aH ^ this.a.bv;
        this.a.cF = this.a.bC & this.a.i;
        this.a.bB = this.a.bC & this.a.am;
        this.a.bB = this.a.i ^ this.a.bB;
        this.a.bB = this.a.bB & (this.a.o ^ -1);
        this.a.bB = this.a.cy ^ this.a.bB;
        this.a.cy = this.a.X ^ this.a.bC;
        this.a.cy = this.a.cy ^ this.a.o;
        this.a.bw = this.a.bw ^ this.a.bC;
        this.a.bw = this.a.o & (this.a.bw ^ -1);
        this.a.bw = this.a.aw ^ this.a.bw;
        this.a.bp = this.a.bC & (this.a.bp ^ -1);
        this.a.bp = this.a.o | this.a.bp;
        this.a.bp = this.a.a ^ this.a.bp;
        this.a.ai = this.a.bC & this.a.ai;
        this.a.ai = this.a.am ^ this.a.ai;
        this.a.ai = this.a.o & this.a.ai;
        this.a.ai = this.a.aw ^ this.a.ai;
        // aK is rebuilt from br and folded into aS. Next, cz, s and aF feed bL, which later goes
        // into u. cA and cC then form the ci update, after which aK holds ~ci.
        this.a.aK = this.a.aK ^ this.a.br;
        this.a.aS = this.a.aK ^ this.a.aS;
        this.a.aK = this.a.br | this.a.cz;
        this.a.aK = this.a.s ^ this.a.aK;
        this.a.bL = this.a.aK ^ this.a.bL;
        this.a.bL = this.a.bL & (this.a.aF ^ -1);
        this.a.aK = this.a.cA & (this.a.br ^ -1);
        this.a.aK = this.a.cC ^ this.a.aK;
        this.a.ci = this.a.aK ^ this.a.ci;
        this.a.aK = this.a.ci ^ -1;
        this.a.s = this.a.aJ & this.a.br;
        this.a.s = this.a.af ^ this.a.s;
        this.a.I = this.a.s ^ this.a.I;
        this.a.s = this.a.I & (this.a.bu ^ -1);
        this.a.a = this.a.bu & (this.a.I ^ -1);
        this.a.i = this.a.I & this.a.bu;
        this.a.cj = this.a.bu & (this.a.i ^ -1);
        this.a.bt = this.a.I ^ this.a.bu;
        this.a.r = this.a.bt & this.a.Q;
        this.a.cm = this.a.I ^ -1;
        this.a.aR = this.a.I | this.a.bu;
        this.a.cv = this.a.aR & (this.a.bu ^ -1);
        // cb, cA, be, ck, bO, bL and u follow. be and u are XOR-updated. The new be is then ANDed
        // with bs to give cA, and with NOT aP to give cC.
        this.a.cb = this.a.br | this.a.cb;
        this.a.cb = this.a.bk ^ this.a.cb;
        this.a.cb = this.a.cb & this.a.aT;
        this.a.cA = this.a.br & (this.a.cA ^ -1);
        this.a.cA = this.a.cC ^ this.a.cA;
        this.a.be = this.a.cA ^ this.a.be;
        this.a.cA = this.a.be & this.a.bs;
        this.a.cC = this.a.be & (this.a.aP ^ -1);
        this.a.ck = this.a.br | this.a.ck;
        this.a.ck = this.a.cg ^ this.a.ck;
        this.a.bO = this.a.ck ^ this.a.bO;
        this.a.bL = this.a.bO ^ this.a.bL;
        this.a.u = this.a.bL ^ this.a.u;
        // t passes through br, cz, aT, cB, aF and aS before being folded into bF. t is then kept
        // as bF & y, with the y updated earlier, and the c steps read it later.
        this.a.t = this.a.t & this.a.br;
        this.a.t = this.a.cz ^ this.a.t;
        this.a.t = this.a.aT & (this.a.t ^ -1);
        this.a.t = this.a.cB ^ this.a.t;
        this.a.t = this.a.t & (this.a.aF ^ -1);
        this.a.t = this.a.aS ^ this.a.t;
        this.a.bF = this.a.t ^ this.a.bF;
        this.a.t = this.a.bF & this.a.y;
        // cx is assembled from cg, cb and its earlier br term, then XORed with the U updated at
        // the start of the method. Its OR and AND with S, and its complement, are saved in cb, cg
        // and as.
        this.a.cg = this.a.cg & (this.a.br ^ -1);
        this.a.cg = this.a.as ^ this.a.cg;
        this.a.cb = this.a.cg ^ this.a.cb;
        this.a.cx = this.a.cb ^ this.a.cx;
        this.a.cx = this.a.cx ^ this.a.U;
        this.a.cb = this.a.cx | this.a.S;
        this.a.cg = this.a.cx & this.a.S;
        this.a.as = this.a.cx ^ -1;
        // bT is updated from aJ and af, and aJ then holds ~bT. af still carries its incoming value
        // here; the A steps are the first to reassign it.
        this.a.aJ = this.a.br | this.a.aJ;
        this.a.aJ = this.a.af ^ this.a.aJ;
        this.a.bT = this.a.aJ ^ this.a.bT;
        this.a.aJ = this.a.bT ^ -1;
        // U is recomputed here as C ^ (M & ~U), with C and M still as set at the top. Until U is
        // reused in the aj steps, every read of U sees this value and not the one XORed in at the
        // start, so the cx step above must stay above. H and cr carry the ag, ac and E terms into
        // j.
        this.a.cr = this.a.M & this.a.cr;
        this.a.cr = this.a.aV ^ this.a.cr;
        this.a.cr = this.a.ay & this.a.cr;
        this.a.U = this.a.M & (this.a.U ^ -1);
        this.a.U = this.a.C ^ this.a.U;
        this.a.cr = this.a.U ^ this.a.cr;
        this.a.cr = this.a.E | this.a.cr;
        this.a.H = this.a.U ^ this.a.H;
        this.a.cr = this.a.H ^ this.a.cr;
        this.a.cr = this.a.ac & (this.a.cr ^ -1);
        this.a.cr = this.a.ag ^ this.a.cr;
        this.a.j = this.a.cr ^ this.a.j;
        // With the new j, the masks cr = j | aL, ag = aL & ~j, M = j & ~aL and ay = j ^ aL are
        // combined with bl, bi and bE. For j=1 and aL=0 they give cr=1, ag=0, M=1 and ay=1. J is
        // XOR-updated along the way, and bo collects the terms that, together with bX, give A's
        // update.
        this.a.cr = this.a.j | this.a.aL;
        this.a.ag = this.a.bl | this.a.cr;
        this.a.ag = this.a.j ^ this.a.ag;
        this.a.H = this.a.cr & this.a.bi;
        this.a.cr = this.a.bi & (this.a.cr ^ -1);
        this.a.cr = this.a.ag ^ this.a.cr;
        this.a.ag = this.a.aL & (this.a.j ^ -1);
        this.a.C = this.a.aL & (this.a.ag ^ -1);
        this.a.bD = this.a.ag ^ this.a.bD;
        this.a.bD = this.a.bD & (this.a.bi ^ -1);
        this.a.bD = this.a.cc ^ this.a.bD;
        this.a.bo = this.a.ag ^ this.a.bo;
        this.a.M = this.a.j & (this.a.aL ^ -1);
        this.a.ay = this.a.bi & (this.a.M ^ -1);
        this.a.ay = this.a.bo ^ this.a.ay;
        this.a.J = this.a.ay ^ this.a.J;
        this.a.bX = this.a.M ^ this.a.bX;
        this.a.bX = this.a.bi & (this.a.bX ^ -1);
        this.a.bX = this.a.C ^ this.a.bX;
        this.a.bX = this.a.bE & (this.a.bX ^ -1);
        // C is reset to aL | (j & ~aL), which reduces to j | aL. ar picks it up later on the way
        // to the O update.
        this.a.C = this.a.aL | this.a.M;
        this.a.ay = this.a.j ^ this.a.aL;
        this.a.bo = this.a.ay & (this.a.bl ^ -1);
        this.a.bo = this.a.ay ^ this.a.bo;
        this.a.bo = this.a.bo & this.a.bi;
        this.a.bo = this.a.cc ^ this.a.bo;
        this.a.bo = this.a.bE & (this.a.bo ^ -1);
        this.a.bo = this.a.cr ^ this.a.bo;
        this.a.bo = this.a.al | this.a.bo;
        // bf is XOR-updated with ay = j ^ aL. cr = bf ^ (bf & ~bi) reduces to bf & bi, the same
        // value stored in cc.
        this.a.bf = this.a.ay ^ this.a.bf;
        this.a.cr = this.a.bf & (this.a.bi ^ -1);
        this.a.cr = this.a.bf ^ this.a.cr;
        this.a.cc = this.a.bf & this.a.bi;
        this.a.bf = this.a.bi & (this.a.bf ^ -1);
        this.a.bf = this.a.ag ^ this.a.bf;
        this.a.ag = this.a.bl | this.a.ay;
        this.a.ag = this.a.M ^ this.a.ag;
        this.a.ag = this.a.bi & (this.a.ag ^ -1);
        this.a.M = this.a.ay ^ this.a.bl;
        this.a.H = this.a.M ^ this.a.H;
        this.a.bX = this.a.H ^ this.a.bX;
        this.a.bo = this.a.bX ^ this.a.bo;
        this.a.A = this.a.bo ^ this.a.A;
        // The new A is paired with bF, the I/bu masks and Q to produce many terms. For A=1 and
        // bF=0: af = A ^ bF = 1, ct = A & bF = 0, bx = A | bF = 1, bJ = A & ~bF = 1 and aX = bx &
        // ~bF = 1. Q itself is overwritten near the end of these steps, so every step that needs
        // the updated Q must come before that.
        this.a.bo = this.a.bF & (this.a.A ^ -1);
        this.a.H = this.a.A & this.a.aR;
        this.a.M = this.a.A & this.a.s;
        this.a.M = this.a.cv ^ this.a.M;
        this.a.aV = this.a.A & this.a.I;
        this.a.aV = this.a.bt ^ this.a.aV;
        this.a.aV = this.a.aV & this.a.Q;
        this.a.af = this.a.A ^ this.a.bF;
        this.a.aS = this.a.A & this.a.bu;
        this.a.aS = this.a.I ^ this.a.aS;
        this.a.cB = this.a.aS & (this.a.Q ^ -1);
        this.a.cz = this.a.A & (this.a.I ^ -1);
        this.a.cz = this.a.s ^ this.a.cz;
        this.a.cz = this.a.cz & (this.a.Q ^ -1);
        this.a.cv = this.a.A & (this.a.cv ^ -1);
        this.a.cv = this.a.a ^ this.a.cv;
        this.a.cv = this.a.cv & (this.a.Q ^ -1);
        this.a.s = this.a.A & (this.a.i ^ -1);
        this.a.s = this.a.aR ^ this.a.s;
        this.a.bL = this.a.A & this.a.bu;
        this.a.cB = this.a.bL ^ this.a.cB;
        this.a.bL = this.a.A & (this.a.cj ^ -1);
        this.a.bL = this.a.bt ^ this.a.bL;
        this.a.bO = this.a.Q | this.a.bL;
        this.a.ck = this.a.A & (this.a.I ^ -1);
        this.a.ck = this.a.bu ^ this.a.ck;
        // bk and ck are given the same expression, Q | ck. bk later takes H and ck later takes aS,
        // so the two diverge.
        this.a.bk = this.a.Q | this.a.ck;
        this.a.ck = this.a.Q | this.a.ck;
        this.a.a = this.a.A & this.a.a;
        this.a.a = this.a.Q | this.a.a;
        this.a.ct = this.a.A & this.a.bF;
        this.a.at = this.a.bF & (this.a.ct ^ -1);
        this.a.ba = this.a.bb & this.a.ct;
        this.a.bx = this.a.A | this.a.bF;
        this.a.aX = this.a.bx & (this.a.bF ^ -1);
        this.a.bJ = this.a.A & (this.a.bF ^ -1);
        this.a.bR = this.a.bb & this.a.bJ;
        this.a.bY = this.a.bb & this.a.bJ;
        this.a.ca = this.a.A & (this.a.cj ^ -1);
        this.a.ca = this.a.aR ^ this.a.ca;
        this.a.a = this.a.ca ^ this.a.a;
        this.a.bO = this.a.ca ^ this.a.bO;
        this.a.ca = this.a.A & (this.a.aR ^ -1);
        this.a.ca = this.a.aR ^ this.a.ca;
        this.a.ca = this.a.Q | this.a.ca;
        this.a.ca = this.a.H ^ this.a.ca;
        this.a.H = this.a.A & (this.a.cj ^ -1);
        this.a.au = this.a.Q | this.a.H;
        this.a.au = this.a.bL ^ this.a.au;
        this.a.bk = this.a.H ^ this.a.bk;
        this.a.H = this.a.A & (this.a.bt ^ -1);
        this.a.bL = this.a.H & (this.a.Q ^ -1);
        this.a.bL = this.a.s ^ this.a.bL;
        this.a.r = this.a.H ^ this.a.r;
        this.a.H = this.a.A & (this.a.bu ^ -1);
        this.a.H = this.a.bu ^ this.a.H;
        this.a.H = this.a.H & (this.a.Q ^ -1);
        this.a.H = this.a.aS ^ this.a.H;
        this.a.aS = this.a.A & (this.a.I ^ -1);
        this.a.aS = this.a.bt ^ this.a.aS;
        this.a.ck = this.a.aS ^ this.a.ck;
        // Q becomes (aS & ~Q) ^ M, with M here being cv ^ (A & s). This scratch Q is read once
        // more, in r, during the e steps.
        this.a.Q = this.a.aS & (this.a.Q ^ -1);
        this.a.Q = this.a.M ^ this.a.Q;
        this.a.cv = this.a.aS ^ this.a.cv;
        this.a.aR = this.a.A & this.a.aR;
        this.a.aR = this.a.i ^ this.a.aR;
        this.a.bQ = this.a.aR ^ this.a.bQ;
        // aR and cr start the E update from j, bl, bi, bE and al; the ag from the j steps is
        // reshaped and XORed into E. The new E and the incoming S then give ag = S ^ E, bX = S &
        // E, bf = S & ~E, ay = E & ~S and s = S | E. cr = E | bf reduces to E | S, and aS = E &
        // ~ay to E & S.
        this.a.aR = this.a.j & (this.a.bl ^ -1);
        this.a.i = this.a.aR & this.a.bi;
        this.a.i = this.a.bE & this.a.i;
        this.a.i = this.a.cr ^ this.a.i;
        this.a.i = this.a.al | this.a.i;
        this.a.cr = this.a.j & this.a.aL;
        this.a.K = this.a.cr ^ this.a.K;
        this.a.K = this.a.K & this.a.bi;
        this.a.cr = this.a.j & (this.a.bl ^ -1);
        this.a.cr = this.a.ay ^ this.a.cr;
        this.a.ag = this.a.cr ^ this.a.ag;
        this.a.ag = this.a.bE & (this.a.ag ^ -1);
        this.a.ag = this.a.bf ^ this.a.ag;
        this.a.ag = this.a.al & this.a.ag;
        this.a.ag = this.a.bX ^ this.a.ag;
        this.a.E = this.a.ag ^ this.a.E;
        this.a.ag = this.a.S ^ this.a.E;
        this.a.bX = this.a.S & this.a.E;
        this.a.bf = this.a.S & (this.a.E ^ -1);
        this.a.cr = this.a.E | this.a.bf;
        this.a.cr = this.a.cr & (this.a.cx ^ -1);
        this.a.ay = this.a.E & (this.a.S ^ -1);
        this.a.aS = this.a.E & (this.a.ay ^ -1);
        this.a.M = this.a.aS & (this.a.cx ^ -1);
        this.a.bt = this.a.cx | this.a.aS;
        this.a.s = this.a.S | this.a.E;
        this.a.bh = this.a.E ^ -1;
        // ar is built from the j and bl terms and, through C and i, gives O's update, after which
        // i holds ~O. ar also seeds K, which passes through cc and J to update m. The masks kept
        // in aR, ar, cc, C and K are read again in the bK steps at the end.
        this.a.ar = this.a.bl | this.a.j;
        this.a.ar = this.a.C ^ this.a.ar;
        this.a.C = this.a.bi | this.a.ar;
        this.a.C = this.a.aR ^ this.a.C;
        this.a.C = this.a.bE & this.a.C;
        this.a.C = this.a.bD ^ this.a.C;
        this.a.i = this.a.C ^ this.a.i;
        this.a.O = this.a.i ^ this.a.O;
        this.a.i = this.a.O ^ -1;
        this.a.K = this.a.ar ^ this.a.K;
        this.a.K = this.a.bE & this.a.K;
        this.a.cc = this.a.ar ^ this.a.cc;
        this.a.K = this.a.cc ^ this.a.K;
        this.a.K = this.a.K & (this.a.al ^ -1);
        this.a.K = this.a.J ^ this.a.K;
        this.a.m = this.a.K ^ this.a.m;
        this.a.K = this.a.u & (this.a.m ^ -1);
        this.a.J = this.a.K & (this.a.bs ^ -1);
        this.a.cc = this.a.m ^ this.a.u;
        this.a.ar = this.a.m & (this.a.u ^ -1);
        this.a.C = this.a.ar | this.a.u;
        this.a.bD = this.a.m ^ -1;
        this.a.aR = this.a.u & this.a.m;
        // aj is updated from the U recomputed above, aN, aQ, ac and av. The aj steps that follow
        // mostly pair aj, or aj masked by the complement of a partner, with N, bG, cp, aW, cE, bZ
        // or h, and then apply p, F or x.
        this.a.aN = this.a.U ^ this.a.aN;
        this.a.aQ = this.a.aN ^ this.a.aQ;
        this.a.aQ = this.a.ac & this.a.aQ;
        this.a.aQ = this.a.av ^ this.a.aQ;
        this.a.aj = this.a.aQ ^ this.a.aj;
        this.a.aQ = this.a.aj & (this.a.aW ^ -1);
        this.a.aQ = this.a.bG ^ this.a.aQ;
        this.a.av = this.a.aj & (this.a.N ^ -1);
        this.a.av = this.a.b ^ this.a.av;
        this.a.av = this.a.av & (this.a.p ^ -1);
        this.a.av = this.a.aD ^ this.a.av;
        this.a.aN = this.a.aj & (this.a.N ^ -1);
        this.a.aN = this.a.N ^ this.a.aN;
        this.a.aN = this.a.F | this.a.aN;
        // U is reused here as scratch, first as N ^ (aj & bG) and then as bZ ^ (aj & ~aW), and cp
        // absorbs the last value near the end. The U recomputed in the j steps is not read after
        // aj's update.
        this.a.U = this.a.aj & this.a.bG;
        this.a.U = this.a.N ^ this.a.U;
        // bj takes its update from aj & cp and bZ. It is next read when b is assembled for the ac
        // update.
        this.a.aU = this.a.aj & this.a.cp;
        this.a.aU = this.a.bZ ^ this.a.aU;
        this.a.bj = this.a.aU ^ this.a.bj;
        this.a.aU = this.a.aj & (this.a.bG ^ -1);
        this.a.aU = this.a.b ^ this.a.aU;
        this.a.aq = this.a.aj & this.a.cp;
        this.a.aN = this.a.aq ^ this.a.aN;
        this.a.aN = this.a.x & this.a.aN;
        this.a.aq = this.a.aj & (this.a.cE ^ -1);
        this.a.aq = this.a.p | this.a.aq;
        this.a.aq = this.a.U ^ this.a.aq;
        this.a.U = this.a.aj & (this.a.aW ^ -1);
        this.a.U = this.a.bZ ^ this.a.U;
        this.a.n = this.a.aj & this.a.cp;
        this.a.n = this.a.aW ^ this.a.n;
        this.a.n = this.a.F | this.a.n;
        // cd is updated from aj and bA. The new cd, with aI, y and S, feeds a dense run whose
        // results (g, by, d, bW, aB, bH, ah, q, aI, cD, aC, bV and cd) are consumed once G is
        // updated.
        this.a.bV = this.a.aj & (this.a.bV ^ -1);
        this.a.bV = this.a.bA ^ this.a.bV;
        this.a.cd = this.a.bV ^ this.a.cd;
        this.a.bV = this.a.cd & this.a.aI;
        this.a.bV = this.a.bV & (this.a.y ^ -1);
        this.a.bV = this.a.aI ^ this.a.bV;
        this.a.g = this.a.bV ^ this.a.g;
        this.a.bA = this.a.aI & (this.a.cd ^ -1);
        this.a.bA = this.a.bA & (this.a.y ^ -1);
        this.a.bA = this.a.aI ^ this.a.bA;
        // For a bit with cd=1, aI=0 and y=0: bH = cd & ~aI = 1, bm = bH ^ (bH & ~y) = 0, and the
        // first aB term, cd | aI, is 1.
        this.a.bH = this.a.cd & (this.a.aI ^ -1);
        this.a.bm = this.a.bH & (this.a.y ^ -1);
        this.a.bm = this.a.bH ^ this.a.bm;
        this.a.by = this.a.bm ^ this.a.by;
        this.a.bm = this.a.y | this.a.bH;
        this.a.bm = this.a.aI ^ this.a.bm;
        this.a.bH = this.a.y | this.a.bH;
        this.a.aB = this.a.cd | this.a.aI;
        this.a.aB = this.a.aB ^ this.a.y;
        this.a.aB = this.a.aB & this.a.S;
        this.a.bc = this.a.cd & (this.a.y ^ -1);
        this.a.bc = this.a.aI ^ this.a.bc;
        this.a.bW = this.a.S | this.a.bc;
        this.a.bW = this.a.bV ^ this.a.bW;
        this.a.bV = this.a.bc & (this.a.S ^ -1);
        this.a.bV = this.a.aI ^ this.a.bV;
        this.a.aB = this.a.bc ^ this.a.aB;
        this.a.bc = this.a.cd ^ -1;
        this.a.aC = this.a.cd ^ this.a.aI;
        this.a.cD = this.a.aC ^ this.a.cD;
        this.a.ah = this.a.S | this.a.cD;
        this.a.ah = this.a.bH ^ this.a.ah;
        this.a.cD = this.a.cD & (this.a.S ^ -1);
        this.a.bH = this.a.y | this.a.aC;
        this.a.bH = this.a.cd ^ this.a.bH;
        this.a.q = this.a.S | this.a.bH;
        this.a.q = this.a.aI ^ this.a.q;
        this.a.bH = this.a.S | this.a.bH;
        this.a.bH = this.a.bm ^ this.a.bH;
        this.a.bm = this.a.y | this.a.aC;
        this.a.bm = this.a.aI ^ this.a.bm;
        // aI is overwritten here. Reads of aI before this step see its incoming value, and reads
        // after it see this one.
        this.a.aI = this.a.bm & (this.a.S ^ -1);
        this.a.aI = this.a.bm ^ this.a.aI;
        this.a.bm = this.a.aC ^ this.a.y;
        this.a.d = this.a.bm ^ this.a.d;
        this.a.bm = this.a.aC & (this.a.y ^ -1);
        this.a.bm = this.a.cd ^ this.a.bm;
        this.a.cD = this.a.bm ^ this.a.cD;
        this.a.aC = this.a.aC & this.a.S;
        this.a.aC = this.a.ao ^ this.a.aC;
        this.a.cd = this.a.cd & (this.a.S ^ -1);
        this.a.cd = this.a.bA ^ this.a.cd;
        // c is updated from aj, bS and cq. The new c, with bb, bF, y, bT, k, O and I, drives the
        // largest run, which ends in T, bR, ae and bE.
        this.a.bS = this.a.aj & (this.a.bS ^ -1);
        this.a.bS = this.a.cq ^ this.a.bS;
        this.a.c = this.a.bS ^ this.a.c;
        this.a.bS = this.a.bb & this.a.c;
        this.a.bS = this.a.af ^ this.a.bS;
        this.a.cq = this.a.bF & this.a.c;
        this.a.aX = this.a.c | this.a.aX;
        this.a.aX = this.a.bo ^ this.a.aX;
        // For c=1 and y=0: bA = c & ~y = 1, ct = c | y = 1, ak = y & ~c = 0, cK = c ^ y = 1, and
        // the later bx = c & y = 0.
        this.a.bA = this.a.c & (this.a.y ^ -1);
        this.a.ao = this.a.bA ^ this.a.bF;
        this.a.bm = this.a.bF & this.a.bA;
        this.a.bm = this.a.bA ^ this.a.bm;
        this.a.bm = this.a.bm & this.a.bT;
        this.a.bA = this.a.bx & (this.a.c ^ -1);
        this.a.bA = this.a.bJ ^ this.a.bA;
        this.a.ax = this.a.c | this.a.at;
        this.a.ax = this.a.k & (this.a.ax ^ -1);
        this.a.ct = this.a.ct ^ this.a.c;
        this.a.ba = this.a.ct ^ this.a.ba;
        this.a.ba = this.a.k & (this.a.ba ^ -1);
        this.a.ba = this.a.bS ^ this.a.ba;
        this.a.bS = this.a.c | this.a.bx;
        this.a.bS = this.a.bx ^ this.a.bS;
        this.a.bR = this.a.bS ^ this.a.bR;
        this.a.bR = this.a.k & this.a.bR;
        this.a.ct = this.a.c | this.a.y;
        this.a.cn = this.a.bF & (this.a.ct ^ -1);
        this.a.cn = this.a.ct ^ this.a.cn;
        this.a.cn = this.a.bT | this.a.cn;
        this.a.bm = this.a.ct ^ this.a.bm;
        this.a.bq = this.a.bF & this.a.ct;
        this.a.aZ = this.a.bT | this.a.ct;
        this.a.z = this.a.bF & this.a.ct;
        this.a.z = this.a.y ^ this.a.z;
        this.a.cn = this.a.z ^ this.a.cn;
        this.a.cn = this.a.cn & (this.a.O ^ -1);
        this.a.ct = this.a.ct & (this.a.y ^ -1);
        // z = af ^ (bo & ~c) is kept, and bb splits it into bP and az. z is reused twice in the ao
        // terms that build ax and then T.
        this.a.z = this.a.bo & (this.a.c ^ -1);
        this.a.z = this.a.af ^ this.a.z;
        this.a.bP = this.a.bb & (this.a.z ^ -1);
        this.a.az = this.a.bb & this.a.z;
        this.a.bd = this.a.c ^ -1;
        this.a.cG = this.a.c | this.a.bx;
        this.a.cG = this.a.at ^ this.a.cG;
        this.a.cG = this.a.bb & this.a.cG;
        this.a.cG = this.a.aX ^ this.a.cG;
        this.a.aX = this.a.c | this.a.bF;
        this.a.aX = this.a.bx ^ this.a.aX;
        this.a.co = this.a.bb & (this.a.aX ^ -1);
        this.a.ak = this.a.y & (this.a.c ^ -1);
        this.a.cH = this.a.bF & this.a.ak;
        this.a.cH = this.a.cH & (this.a.bT ^ -1);
        this.a.cI = this.a.bT | this.a.ak;
        this.a.cI = this.a.ao ^ this.a.cI;
        this.a.ao = this.a.bF & this.a.ak;
        this.a.ak = this.a.ak & this.a.bT;
        this.a.cJ = this.a.bJ & (this.a.c ^ -1);
        this.a.cJ = this.a.k & (this.a.cJ ^ -1);
        this.a.cK = this.a.c ^ this.a.y;
        this.a.cL = this.a.cK & (this.a.bT ^ -1);
        this.a.cM = this.a.bF & (this.a.cK ^ -1);
        this.a.cM = this.a.y ^ this.a.cM;
        this.a.ak = this.a.cM ^ this.a.ak;
        this.a.ak = this.a.O | this.a.ak;
        this.a.ak = this.a.bm ^ this.a.ak;
        this.a.ao = this.a.cK ^ this.a.ao;
        this.a.cL = this.a.ao ^ this.a.cL;
        this.a.cL = this.a.cL & (this.a.O ^ -1);
        this.a.ao = this.a.bx & (this.a.c ^ -1);
        this.a.ao = this.a.af ^ this.a.ao;
        this.a.ao = this.a.bb & this.a.ao;
        this.a.ao = this.a.z ^ this.a.ao;
        this.a.ax = this.a.ao ^ this.a.ax;
        this.a.ax = this.a.I | this.a.ax;
        this.a.af = this.a.af & (this.a.c ^ -1);
        this.a.az = this.a.af ^ this.a.az;
        this.a.at = this.a.c | this.a.at;
        this.a.at = this.a.bF ^ this.a.at;
        this.a.ao = this.a.at | this.a.bb;
        this.a.ao = this.a.z ^ this.a.ao;
        this.a.cJ = this.a.ao ^ this.a.cJ;
        this.a.ax = this.a.cJ ^ this.a.ax;
        this.a.T = this.a.ax ^ this.a.T;
        this.a.bP = this.a.at ^ this.a.bP;
        this.a.bx = this.a.bx & (this.a.c ^ -1);
        this.a.bx = this.a.bF ^ this.a.bx;
        this.a.co = this.a.bx ^ this.a.co;
        this.a.bx = this.a.bx & (this.a.bb ^ -1);
        this.a.bx = this.a.aX ^ this.a.bx;
        this.a.bR = this.a.bx ^ this.a.bR;
        this.a.bR = this.a.I | this.a.bR;
        // bx is reused as c & y. t, bq, aX and at are built from it for the bT and cn results.
        this.a.bx = this.a.c & this.a.y;
        this.a.aX = this.a.bT | this.a.bx;
        this.a.aX = this.a.t ^ this.a.aX;
        this.a.aX = this.a.O | this.a.aX;
        this.a.bq = this.a.bx ^ this.a.bq;
        this.a.t = this.a.bF & this.a.bx;
        this.a.at = this.a.O | this.a.t;
        this.a.aX = this.a.t ^ this.a.aX;
        this.a.t = this.a.bF & (this.a.bx ^ -1);
        this.a.t = this.a.c ^ this.a.t;
        this.a.t = this.a.t & (this.a.bT ^ -1);
        this.a.t = this.a.bq ^ this.a.t;
        this.a.bq = this.a.bF & (this.a.bx ^ -1);
        this.a.bq = this.a.bT | this.a.bq;
        this.a.bq = this.a.cK ^ this.a.bq;
        this.a.at = this.a.bq ^ this.a.at;
        this.a.cq = this.a.bx ^ this.a.cq;
        this.a.bq = this.a.bF & (this.a.bx ^ -1);
        this.a.bq = this.a.y ^ this.a.bq;
        this.a.cH = this.a.bq ^ this.a.cH;
        this.a.cH = this.a.cH & (this.a.O ^ -1);
        this.a.cH = this.a.cI ^ this.a.cH;
        this.a.bx = this.a.y & (this.a.bx ^ -1);
        this.a.bx = this.a.bF & (this.a.bx ^ -1);
        this.a.bx = this.a.ct ^ this.a.bx;
        this.a.bx = this.a.bT & (this.a.bx ^ -1);
        this.a.ct = this.a.bF & this.a.c;
        this.a.ct = this.a.c ^ this.a.ct;
        this.a.ct = this.a.ct & (this.a.bT ^ -1);
        this.a.ct = this.a.cq ^ this.a.ct;
        this.a.cq = this.a.bF & (this.a.c ^ -1);
        this.a.cq = this.a.bF ^ this.a.cq;
        // y is overwritten here as scratch, so every read of the updated y must stay above. bR
        // becomes this scratch y combined with the I-widened bR and the incoming N.
        this.a.y = this.a.cq & (this.a.bb ^ -1);
        this.a.y = this.a.bS ^ this.a.y;
        this.a.y = this.a.k & (this.a.y ^ -1);
        this.a.y = this.a.cG ^ this.a.y;
        this.a.bR = this.a.y ^ this.a.bR;
        this.a.bR = this.a.bR ^ this.a.N;
        this.a.cq = this.a.bb & this.a.cq;
        this.a.cq = this.a.bA ^ this.a.cq;
        this.a.cq = this.a.k & this.a.cq;
        this.a.cq = this.a.co ^ this.a.cq;
        this.a.cq = this.a.cq & (this.a.I ^ -1);
        this.a.cq = this.a.ba ^ this.a.cq;
        this.a.ae = this.a.cq ^ this.a.ae;
        // XOR followed by a flip of every bit: in the low four bits, 0101 ^ 0011 gives 0110, which
        // is stored as 1001.
        this.a.ae = this.a.ae ^ -1;
        this.a.bo = this.a.bo & (this.a.c ^ -1);
        this.a.bo = this.a.A ^ this.a.bo;
        this.a.bY = this.a.bo ^ this.a.bY;
        this.a.bY = this.a.k & (this.a.bY ^ -1);
        this.a.bY = this.a.bP ^ this.a.bY;
        this.a.bP = this.a.bF & this.a.c;
        this.a.bP = this.a.cK ^ this.a.bP;
        this.a.bx = this.a.bP ^ this.a.bx;
        this.a.cn = this.a.bx ^ this.a.cn;
        this.a.aZ = this.a.bP ^ this.a.aZ;
        this.a.aZ = this.a.aZ & (this.a.O ^ -1);
        this.a.aZ = this.a.ct ^ this.a.aZ;
        this.a.bT = this.a.bP & (this.a.bT ^ -1);
        this.a.bT = this.a.cM ^ this.a.bT;
        this.a.bT = this.a.O | this.a.bT;
        this.a.bT = this.a.t ^ this.a.bT;
        // c is reused as scratch from here. Its mix with bJ and bb, and k, build the bE update,
        // and the aj-side steps then reuse c again for n.
        this.a.c = this.a.bJ ^ this.a.c;
        this.a.c = this.a.bb & (this.a.c ^ -1);
        this.a.c = this.a.af ^ this.a.c;
        this.a.c = this.a.k & this.a.c;
        this.a.c = this.a.az ^ this.a.c;
        this.a.c = this.a.I | this.a.c;
        this.a.c = this.a.bY ^ this.a.c;
        this.a.bE = this.a.c ^ this.a.bE;
        // The aj-derived aD, aU, b, N and n are finished here. N and aD combine into Y's update,
        // and aD then holds ~Y.
        this.a.bG = this.a.aj & (this.a.bG ^ -1);
        this.a.aD = this.a.aj & (this.a.aD ^ -1);
        this.a.aD = this.a.h ^ this.a.aD;
        this.a.aD = this.a.F | this.a.aD;
        this.a.aD = this.a.aU ^ this.a.aD;
        this.a.aD = this.a.x & (this.a.aD ^ -1);
        this.a.aU = this.a.aj & (this.a.h ^ -1);
        this.a.c = this.a.aU & (this.a.p ^ -1);
        this.a.c = this.a.aj ^ this.a.c;
        this.a.n = this.a.c ^ this.a.n;
        this.a.n = this.a.x & (this.a.n ^ -1);
        this.a.aU = this.a.p | this.a.aU;
        this.a.b = this.a.aj & this.a.b;
        this.a.b = this.a.N ^ this.a.b;
        this.a.b = this.a.b & this.a.p;
        // N is overwritten from here on, so every read of the incoming N, including the ones that
        // finish bR and b, has to stay above this step.
        this.a.N = this.a.aj & (this.a.bZ ^ -1);
        this.a.N = this.a.h ^ this.a.N;
        this.a.N = this.a.p | this.a.N;
        this.a.N = this.a.aQ ^ this.a.N;
        this.a.N = this.a.F | this.a.N;
        this.a.N = this.a.aq ^ this.a.N;
        this.a.aD = this.a.N ^ this.a.aD;
        this.a.Y = this.a.aD ^ this.a.Y;
        this.a.aD = this.a.Y ^ -1;
        // w is updated from bg and aA. The bC masks saved earlier are now gated by w and E to give
        // the updates of ad, D, bi and Z. ad and Z are stored flipped, as the complement of term ^
        // old.
        this.a.bZ = this.a.bZ ^ this.a.aj;
        this.a.aU = this.a.bZ ^ this.a.aU;
        this.a.bg = this.a.aj & (this.a.bg ^ -1);
        this.a.bg = this.a.aA ^ this.a.bg;
        this.a.w = this.a.bg ^ this.a.w;
        this.a.cF = this.a.w & (this.a.cF ^ -1);
        this.a.cF = this.a.bM ^ this.a.cF;
        this.a.aM = this.a.w & (this.a.aM ^ -1);
        this.a.aM = this.a.aO ^ this.a.aM;
        this.a.aM = this.a.E & this.a.aM;
        this.a.W = this.a.w & this.a.W;
        this.a.W = this.a.bw ^ this.a.W;
        this.a.aM = this.a.W ^ this.a.aM;
        this.a.ad = this.a.aM ^ this.a.ad;
        this.a.ad = this.a.ad ^ -1;
        this.a.bv = this.a.w & this.a.bv;
        this.a.bv = this.a.bp ^ this.a.bv;
        this.a.aH = this.a.w & this.a.aH;
        this.a.aH = this.a.R ^ this.a.aH;
        this.a.aH = this.a.E & (this.a.aH ^ -1);
        this.a.aH = this.a.cF ^ this.a.aH;
        this.a.D = this.a.aH ^ this.a.D;
        this.a.ch = this.a.w & (this.a.ch ^ -1);
        this.a.ch = this.a.cy ^ this.a.ch;
        this.a.aw = this.a.w & (this.a.aw ^ -1);
        this.a.aw = this.a.ai ^ this.a.aw;
        this.a.aw = this.a.aw & this.a.E;
        this.a.aw = this.a.ch ^ this.a.aw;
        this.a.bi = this.a.aw ^ this.a.bi;
        this.a.bI = this.a.w & this.a.bI;
        this.a.bI = this.a.bB ^ this.a.bI;
        this.a.bI = this.a.E & (this.a.bI ^ -1);
        this.a.bI = this.a.bv ^ this.a.bI;
        this.a.Z = this.a.bI ^ this.a.Z;
        this.a.Z = this.a.Z ^ -1;
        // e is updated from aY and B. e then gates the A and Q terms (ca, r, bk, bO, aV, bL, cz
        // and cB), and Y or its complement masks them, giving the updates of h, cf, V and v. h and
        // cf are stored flipped.
        this.a.aY = this.a.aj & this.a.aY;
        this.a.aY = this.a.B ^ this.a.aY;
        this.a.e = this.a.aY ^ this.a.e;
        this.a.ca = this.a.e & (this.a.ca ^ -1);
        this.a.ca = this.a.au ^ this.a.ca;
        this.a.r = this.a.e & this.a.r;
        this.a.r = this.a.Q ^ this.a.r;
        this.a.r = this.a.Y | this.a.r;
        this.a.bk = this.a.e & (this.a.bk ^ -1);
        this.a.bk = this.a.bQ ^ this.a.bk;
        this.a.bk = this.a.bk & (this.a.Y ^ -1);
        this.a.bO = this.a.e & (this.a.bO ^ -1);
        this.a.bO = this.a.cv ^ this.a.bO;
        this.a.r = this.a.bO ^ this.a.r;
        this.a.h = this.a.r ^ this.a.h;
        this.a.h = this.a.h ^ -1;
        this.a.aV = this.a.e & (this.a.aV ^ -1);
        this.a.aV = this.a.H ^ this.a.aV;
        this.a.bL = this.a.e & this.a.bL;
        this.a.bL = this.a.cj ^ this.a.bL;
        this.a.bL = this.a.Y | this.a.bL;
        this.a.bL = this.a.ca ^ this.a.bL;
        this.a.cf = this.a.bL ^ this.a.cf;
        this.a.cf = this.a.cf ^ -1;
        this.a.cz = this.a.e & (this.a.cz ^ -1);
        this.a.cz = this.a.a ^ this.a.cz;
        this.a.bk = this.a.cz ^ this.a.bk;
        this.a.V = this.a.bk ^ this.a.V;
        this.a.cB = this.a.e & this.a.cB;
        this.a.cB = this.a.ck ^ this.a.cB;
        this.a.cB = this.a.Y | this.a.cB;
        this.a.cB = this.a.aV ^ this.a.cB;
        this.a.v = this.a.cB ^ this.a.v;
        // cB is rebuilt from aj and aW and, through cu and b, gives ac's update; bj supplies part
        // of the b side.
        this.a.cB = this.a.aj & (this.a.aW ^ -1);
        this.a.cB = this.a.aW ^ this.a.cB;
        this.a.cu = this.a.cB ^ this.a.cu;
        this.a.cu = this.a.cu & (this.a.F ^ -1);
        this.a.cu = this.a.av ^ this.a.cu;
        this.a.cu = this.a.x & (this.a.cu ^ -1);
        this.a.b = this.a.cB ^ this.a.b;
        this.a.b = this.a.F | this.a.b;
        this.a.b = this.a.bj ^ this.a.b;
        this.a.cu = this.a.b ^ this.a.cu;
        this.a.ac = this.a.cu ^ this.a.ac;
        // The new ac, with S, E, cx and ci, produces another mask family. With ac=0, E=1 and S=0:
        // ag = 1, so bj = ag ^ (ac | E) = 0 and aW = ag & ~ac = 1. S keeps its incoming value
        // until it is reused as scratch, ending as ~ac.
        this.a.cu = this.a.S ^ this.a.ac;
        this.a.b = this.a.ac | this.a.s;
        this.a.b = this.a.ag ^ this.a.b;
        this.a.b = this.a.cx | this.a.b;
        this.a.bj = this.a.ac | this.a.E;
        this.a.bj = this.a.ag ^ this.a.bj;
        this.a.M = this.a.bj ^ this.a.M;
        this.a.bj = this.a.ay & (this.a.ac ^ -1);
        this.a.cr = this.a.bj ^ this.a.cr;
        this.a.cr = this.a.ci | this.a.cr;
        this.a.av = this.a.ac | this.a.ay;
        this.a.av = this.a.E ^ this.a.av;
        this.a.aW = this.a.ag & (this.a.ac ^ -1);
        this.a.s = this.a.ac | this.a.s;
        this.a.s = this.a.S ^ this.a.s;
        this.a.aV = this.a.cx | this.a.s;
        this.a.cb = this.a.s ^ this.a.cb;
        this.a.cb = this.a.ci | this.a.cb;
        this.a.Y = this.a.bX & (this.a.ac ^ -1);
        this.a.Y = this.a.Y & (this.a.cx ^ -1);
        this.a.Y = this.a.ci | this.a.Y;
        this.a.ck = this.a.ac | this.a.E;
        this.a.ck = this.a.aS ^ this.a.ck;
        this.a.aS = this.a.ay & (this.a.ac ^ -1);
        this.a.aS = this.a.ay ^ this.a.aS;
        this.a.aS = this.a.cx | this.a.aS;
        this.a.bk = this.a.E & (this.a.ac ^ -1);
        this.a.aS = this.a.bk ^ this.a.aS;
        this.a.bk = this.a.ac | this.a.E;
        this.a.bk = this.a.E ^ this.a.bk;
        this.a.bk = this.a.bk & (this.a.cx ^ -1);
        this.a.bk = this.a.aW ^ this.a.bk;
        this.a.aW = this.a.bf & (this.a.ac ^ -1);
        this.a.aW = this.a.bf ^ this.a.aW;
        this.a.cz = this.a.cx | this.a.aW;
        this.a.cz = this.a.cu ^ this.a.cz;
        this.a.cu = this.a.S & (this.a.ac ^ -1);
        this.a.cu = this.a.E ^ this.a.cu;
        this.a.b = this.a.cu ^ this.a.b;
        this.a.Y = this.a.b ^ this.a.Y;
        this.a.cu = this.a.cx & this.a.cu;
        this.a.cu = this.a.bj ^ this.a.cu;
        this.a.cb = this.a.cu ^ this.a.cb;
        this.a.cb = this.a.cb & (this.a.X ^ -1);
        this.a.S = this.a.ac | this.a.S;
        this.a.S = this.a.ay ^ this.a.S;
        this.a.aV = this.a.S ^ this.a.aV;
        this.a.S = this.a.ac | this.a.ay;
        this.a.S = this.a.S & (this.a.cx ^ -1);
        this.a.S = this.a.s ^ this.a.S;
        this.a.S = this.a.ci | this.a.S;
        this.a.S = this.a.bk ^ this.a.S;
        this.a.cb = this.a.S ^ this.a.cb;
        this.a.cb = this.a.cb ^ this.a.aj;
        this.a.cb = this.a.cb ^ -1;
        this.a.S = this.a.ac ^ -1;
        this.a.bk = this.a.ay & (this.a.ac ^ -1);
        this.a.bk = this.a.bX ^ this.a.bk;
        // bX is rebuilt from cx, aW, ci and M and joins cg for the second j update.
        this.a.bX = this.a.cx | this.a.bk;
        this.a.bX = this.a.aW ^ this.a.bX;
        this.a.bX = this.a.bX & (this.a.ci ^ -1);
        this.a.bX = this.a.M ^ this.a.bX;
        this.a.bk = this.a.bk & (this.a.cx ^ -1);
        this.a.bk = this.a.ck ^ this.a.bk;
        this.a.bk = this.a.bk & (this.a.ci ^ -1);
        this.a.bk = this.a.cz ^ this.a.bk;
        this.a.cz = this.a.bf & (this.a.ac ^ -1);
        this.a.cz = this.a.ag ^ this.a.cz;
        this.a.cg = this.a.cz ^ this.a.cg;
        this.a.cg = this.a.ci | this.a.cg;
        this.a.cg = this.a.aS ^ this.a.cg;
        this.a.cg = this.a.X | this.a.cg;
        this.a.cg = this.a.bX ^ this.a.cg;
        // j receives a second XOR update here; its first one fed the A and E steps. br likewise
        // gets a second update from cr, and bz a second one that is stored flipped.
        this.a.j = this.a.cg ^ this.a.j;
        this.a.cx = this.a.cz & (this.a.cx ^ -1);
        this.a.cx = this.a.av ^ this.a.cx;
        this.a.cr = this.a.cx ^ this.a.cr;
        this.a.cr = this.a.cr & (this.a.X ^ -1);
        this.a.cr = this.a.bk ^ this.a.cr;
        this.a.br = this.a.cr ^ this.a.br;
        this.a.ay = this.a.ac | this.a.ay;
        this.a.ay = this.a.bf ^ this.a.ay;
        this.a.bt = this.a.ay ^ this.a.bt;
        this.a.bt = this.a.bt & (this.a.ci ^ -1);
        this.a.bt = this.a.aV ^ this.a.bt;
        this.a.bt = this.a.X | this.a.bt;
        this.a.bt = this.a.Y ^ this.a.bt;
        this.a.bz = this.a.bt ^ this.a.bz;
        this.a.bz = this.a.bz ^ -1;
        // G is updated from n and cB. The saved cd results are then gated by G, NOT G or ci to
        // finish L, aL, aF, bH, P, ap, aG and aX. aF, bH and aX are stored flipped, and before the
        // flip bH absorbs the incoming F and aX the incoming p.
        this.a.cB = this.a.p | this.a.cB;
        this.a.cB = this.a.cB & (this.a.F ^ -1);
        this.a.cB = this.a.aU ^ this.a.cB;
        this.a.n = this.a.cB ^ this.a.n;
        this.a.G = this.a.n ^ this.a.G;
        this.a.cL = this.a.G | this.a.cL;
        this.a.cL = this.a.bT ^ this.a.cL;
        this.a.L = this.a.cL ^ this.a.L;
        this.a.bH = this.a.G & (this.a.bH ^ -1);
        this.a.bH = this.a.g ^ this.a.bH;
        this.a.bH = this.a.ci & (this.a.bH ^ -1);
        this.a.bW = this.a.G & this.a.bW;
        this.a.bW = this.a.aB ^ this.a.bW;
        this.a.bW = this.a.bW & (this.a.ci ^ -1);
        this.a.cd = this.a.G & this.a.cd;
        this.a.cd = this.a.ci | this.a.cd;
        this.a.aZ = this.a.aZ | this.a.G;
        this.a.aZ = this.a.cn ^ this.a.aZ;
        this.a.aL = this.a.aZ ^ this.a.aL;
        this.a.aI = this.a.G & (this.a.aI ^ -1);
        this.a.aI = this.a.d ^ this.a.aI;
        this.a.bW = this.a.aI ^ this.a.bW;
        this.a.aF = this.a.bW ^ this.a.aF;
        this.a.aF = this.a.aF ^ -1;
        this.a.bH = this.a.aI ^ this.a.bH;
        this.a.bH = this.a.bH ^ this.a.F;
        this.a.bH = this.a.bH ^ -1;
        this.a.ah = this.a.G & this.a.ah;
        this.a.ah = this.a.cD ^ this.a.ah;
        this.a.cd = this.a.ah ^ this.a.cd;
        this.a.P = this.a.cd ^ this.a.P;
        this.a.ak = this.a.ak & (this.a.G ^ -1);
        this.a.ak = this.a.cH ^ this.a.ak;
        this.a.ap = this.a.ak ^ this.a.ap;
        this.a.q = this.a.G & (this.a.q ^ -1);
        this.a.q = this.a.by ^ this.a.q;
        this.a.ci = this.a.q & (this.a.ci ^ -1);
        this.a.bV = this.a.G & (this.a.bV ^ -1);
        this.a.bV = this.a.aC ^ this.a.bV;
        this.a.ci = this.a.bV ^ this.a.ci;
        this.a.aG = this.a.ci ^ this.a.aG;
        this.a.aX = this.a.aX & (this.a.G ^ -1);
        this.a.aX = this.a.at ^ this.a.aX;
        this.a.aX = this.a.aX ^ this.a.p;
        this.a.aX = this.a.aX ^ -1;
        // cp, cE and F are rebuilt from aj, p and bG and folded through aN into bK's update. F, cp
        // and cE are then reused as scratch with the new bK.
        this.a.cp = this.a.aj & this.a.cp;
        this.a.cp = this.a.cE ^ this.a.cp;
        this.a.cE = this.a.cp & (this.a.p ^ -1);
        this.a.cE = this.a.bG ^ this.a.cE;
        this.a.F = this.a.cE & (this.a.F ^ -1);
        this.a.cp = this.a.p | this.a.cp;
        this.a.cp = this.a.U ^ this.a.cp;
        this.a.F = this.a.cp ^ this.a.F;
        this.a.aN = this.a.F ^ this.a.aN;
        this.a.bK = this.a.aN ^ this.a.bK;
        // The final stretch pairs bK, mostly as NOT bK or an OR with bK, with aP, be, bs, u, m and
        // the u/m masks kept from earlier. e, bC and am gate the results, which yield the updates
        // of l and aT.
        this.a.aN = this.a.be & (this.a.bK ^ -1);
        this.a.aR = this.a.aR & (this.a.bK ^ -1);
        this.a.aR = this.a.u ^ this.a.aR;
        this.a.aR = this.a.aR & this.a.bs;
        this.a.F = this.a.aP & this.a.bK;
        this.a.cp = this.a.F & (this.a.bs ^ -1);
        this.a.cp = this.a.be & this.a.cp;
        this.a.cp = this.a.bC & (this.a.cp ^ -1);
        this.a.U = this.a.C & (this.a.bK ^ -1);
        this.a.U = this.a.u ^ this.a.U;
        this.a.p = this.a.bs | this.a.bK;
        this.a.cE = this.a.p & (this.a.be ^ -1);
        this.a.p = this.a.p | this.a.be;
        this.a.bG = this.a.u & (this.a.bK ^ -1);
        this.a.bG = this.a.ar ^ this.a.bG;
        this.a.bG = this.a.bs & (this.a.bG ^ -1);
        // aj is now scratch: the m & ~bK term is mixed with u, widened by bs, mixed with cc, and
        // then ANDed with e after inversion. It is later joined with aR to give the value that
        // both l and aT use.
        this.a.aj = this.a.m & (this.a.bK ^ -1);
        this.a.aj = this.a.u ^ this.a.aj;
        this.a.aj = this.a.bs | this.a.aj;
        this.a.aj = this.a.cc ^ this.a.aj;
        this.a.aj = this.a.e & (this.a.aj ^ -1);
        this.a.at = this.a.bK | this.a.u;
        this.a.at = this.a.cc ^ this.a.at;
        this.a.ci = this.a.at & (this.a.bs ^ -1);
        this.a.ci = this.a.U ^ this.a.ci;
        this.a.aR = this.a.at ^ this.a.aR;
        this.a.aj = this.a.aR ^ this.a.aj;
        this.a.aR = this.a.aP & (this.a.bK ^ -1);
        this.a.at = this.a.aR & (this.a.bs ^ -1);
        this.a.at = this.a.F ^ this.a.at;
        this.a.aN = this.a.at ^ this.a.aN;
        this.a.at = this.a.be & this.a.aR;
        this.a.U = this.a.aR & (this.a.bs ^ -1);
        this.a.cC = this.a.U ^ this.a.cC;
        this.a.cC = this.a.bC & this.a.cC;
        this.a.cC = this.a.cE ^ this.a.cC;
        this.a.cC = this.a.cC & (this.a.am ^ -1);
        this.a.aR = this.a.aR ^ this.a.bs;
        this.a.aR = this.a.aR ^ this.a.be;
        this.a.cE = this.a.bK | this.a.cc;
        this.a.cE = this.a.u ^ this.a.cE;
        this.a.U = this.a.bK | this.a.u;
        this.a.U = this.a.K ^ this.a.U;
        this.a.U = this.a.U & (this.a.bs ^ -1);
        this.a.bV = this.a.bK | this.a.m;
        this.a.bV = this.a.u ^ this.a.bV;
        this.a.bV = this.a.bs & (this.a.bV ^ -1);
        this.a.bV = this.a.cc ^ this.a.bV;
        this.a.bV = this.a.e & this.a.bV;
        this.a.aC = this.a.bK & (this.a.bs ^ -1);
        this.a.aC = this.a.F ^ this.a.aC;
        this.a.K = this.a.K & (this.a.bK ^ -1);
        this.a.K = this.a.bs | this.a.K;
        this.a.K = this.a.cE ^ this.a.K;
        this.a.bV = this.a.K ^ this.a.bV;
        this.a.cc = this.a.bK | this.a.cc;
        this.a.cc = this.a.m ^ this.a.cc;
        this.a.U = this.a.cc ^ this.a.U;
        this.a.U = this.a.e & this.a.U;
        this.a.U = this.a.ci ^ this.a.U;
        // l and aT share one scratch U built from e-gated terms. l takes aj ^ (U & bu) and aT
        // takes aj ^ (bu | U), so at a bit where U=1 and bu=0, l is XORed with aj and aT with aj ^
        // 1.
        this.a.ci = this.a.U & this.a.bu;
        this.a.ci = this.a.aj ^ this.a.ci;
        this.a.l = this.a.ci ^ this.a.l;
        this.a.U = this.a.bu | this.a.U;
        this.a.U = this.a.aj ^ this.a.U;
        this.a.aT = this.a.U ^ this.a.aT;
        // bG, cc and U are left at these bK-derived values, and the next call reads each of them
        // before writing it, so they carry into that call.
        this.a.bG = this.a.cc ^ this.a.bG;
        this.a.bG = this.a.e & (this.a.bG ^ -1);
        this.a.cc = this.a.bs | this.a.bK;
        this.a.U = this.a.bK ^ -1;
    }
}

/*
 * Holds the app's resource identifiers as static int fields, one nested holder class per resource
 * kind, with no methods and no instance state, so callers read a field such as
 * Resources.Layout.id_a and pass the number on to whatever loads the resource. Across the
 * identifier holders the value ranges never overlap and rise in declaration order, from Anim up to
 * Theme, so a given number belongs to one holder only. Styleable is different: its arrays list
 * attribute identifiers, and its other int fields are positions inside those arrays, not
 * identifiers. No field is final, so none is a compile-time constant.
 */
package app.resources2;

// Resource identifiers of the app, grouped by resource type.
public final class Resources {

    /**
     * Two identifiers with consecutive values, 2130771997 and 2130771998. Both lie below every
     * other holder's range. Because the fields are not final, a switch statement cannot use them
     * as case labels, and each read fetches whatever value the field currently holds.
     */
    public static final class Anim {
        public static int id_a = 2130771997;
        public static int id_b = 2130771998;
    }

    /**
     * Twenty-one identifiers, id_a through id_u, run without a break from 2130837513 to
     * 2130837533. Each next letter is therefore the previous value plus one: id_k, the eleventh
     * name, is 2130837513 + 10 = 2130837523. Inserting a value in the middle of this run would
     * break that one-step pattern for every later name.
     */
    public static final class Drawable2 {
        public static int id_a = 2130837513;
        public static int id_b = 2130837514;
        public static int id_c = 2130837515;
        public static int id_d = 2130837516;
        public static int id_e = 2130837517;
        public static int id_f = 2130837518;
        public static int id_g = 2130837519;
        public static int id_h = 2130837520;
        public static int id_i = 2130837521;
        public static int id_j = 2130837522;
        public static int id_k = 2130837523;
        public static int id_l = 2130837524;
        public static int id_m = 2130837525;
        public static int id_n = 2130837526;
        public static int id_o = 2130837527;
        public static int id_p = 2130837528;
        public static int id_q = 2130837529;
        public static int id_r = 2130837530;
        public static int id_s = 2130837531;
        public static int id_t = 2130837532;
        public static int id_u = 2130837533;
    }

    /**
     * Attribute identifiers, in ascending order of value but with irregular gaps. For example,
     * id_d is 2130968645 and id_e jumps to 2130968695. Most Styleable arrays repeat these numbers
     * literally instead of referring to these fields. If a value here changes, every array entry
     * that copies it must change too, or the two will silently disagree. Several contiguous runs
     * here match whole arrays, and the comments below point them out.
     */
    public static final class Attr {
        public static int id_a = 2130968614;
        public static int id_b = 2130968642;
        public static int id_c = 2130968643;
        public static int id_d = 2130968645;
        /**
         * id_e (2130968695) is entry 0 of themeAttrs3, the array that Styleable.id_l0 = 0 indexes.
         * The next eleven names, id_f through id_p, are consecutive from 2130968739 to 2130968749
         * and fill positions 1 to 11 of that array.
         */
        public static int id_e = 2130968695;
        public static int id_f = 2130968739;
        public static int id_g = 2130968740;
        public static int id_h = 2130968741;
        public static int id_i = 2130968742;
        public static int id_j = 2130968743;
        public static int id_k = 2130968744;
        public static int id_l = 2130968745;
        public static int id_m = 2130968746;
        public static int id_n = 2130968747;
        public static int id_o = 2130968748;
        public static int id_p = 2130968749;
        public static int id_q = 2130968768;
        public static int id_r = 2130968772;
        public static int id_s = 2130968776;
        public static int id_t = 2130968854;
        public static int id_u = 2130968927;
        public static int id_v = 2130968991;
        public static int id_w = 2130968992;
        public static int id_x = 2130968997;
        public static int id_y = 2130968998;
        /**
         * id_z (2130969003) sits at position 15 of themeAttrs3. That is the position
         * Styleable.id_A0 = 15 selects, so themeAttrs3[15] returns this same number.
         */
        public static int id_z = 2130969003;
        public static int id_A = 2130969004;
        public static int id_B = 2130969005;
        public static int id_C = 2130969006;
        public static int id_D = 2130969007;
        public static int id_E = 2130969015;
        public static int id_F = 2130969016;
        public static int id_G = 2130969017;
        public static int id_H = 2130969018;
        public static int id_I = 2130969038;
        public static int id_J = 2130969039;
        public static int id_K = 2130969040;
        public static int id_L = 2130969096;
        public static int id_M = 2130969119;
        public static int id_N = 2130969134;
        /**
         * id_O through id_M0 are 51 consecutive values, from 2130969200 to 2130969250. They are
         * exactly the entries of themeAttrs1, in the same order. Styleable.id_b = 0 therefore
         * selects this value, 2130969200, from that array.
         */
        public static int id_O = 2130969200;
        public static int id_P = 2130969201;
        public static int id_Q = 2130969202;
        public static int id_R = 2130969203;
        public static int id_S = 2130969204;
        public static int id_T = 2130969205;
        public static int id_U = 2130969206;
        public static int id_V = 2130969207;
        public static int id_W = 2130969208;
        public static int id_X = 2130969209;
        public static int id_Y = 2130969210;
        public static int id_Z = 2130969211;
        public static int id_a0 = 2130969212;
        public static int id_b0 = 2130969213;
        public static int id_c0 = 2130969214;
        public static int id_d0 = 2130969215;
        public static int id_e0 = 2130969216;
        public static int id_f0 = 2130969217;
        public static int id_g0 = 2130969218;
        public static int id_h0 = 2130969219;
        public static int id_i0 = 2130969220;
        public static int id_j0 = 2130969221;
        public static int id_k0 = 2130969222;
        public static int id_l0 = 2130969223;
        public static int id_m0 = 2130969224;
        public static int id_n0 = 2130969225;
        /**
         * id_o0 is 2130969226, which is themeAttrs1[26]. Styleable.id_B = 26 names that position:
         * 2130969200 + 26 = 2130969226.
         */
        public static int id_o0 = 2130969226;
        public static int id_p0 = 2130969227;
        public static int id_q0 = 2130969228;
        public static int id_r0 = 2130969229;
        public static int id_s0 = 2130969230;
        public static int id_t0 = 2130969231;
        public static int id_u0 = 2130969232;
        public static int id_v0 = 2130969233;
        public static int id_w0 = 2130969234;
        public static int id_x0 = 2130969235;
        public static int id_y0 = 2130969236;
        public static int id_z0 = 2130969237;
        public static int id_A0 = 2130969238;
        public static int id_B0 = 2130969239;
        public static int id_C0 = 2130969240;
        /**
         * id_M0 (2130969250) closes the run copied into themeAttrs1. It is reached through
         * Styleable.id_Z = 50, the largest position in that 51-entry array.
         */
        public static int id_D0 = 2130969241;
        public static int id_E0 = 2130969242;
        public static int id_F0 = 2130969243;
        public static int id_G0 = 2130969244;
        public static int id_H0 = 2130969245;
        public static int id_I0 = 2130969246;
        public static int id_J0 = 2130969247;
        public static int id_K0 = 2130969248;
        public static int id_L0 = 2130969249;
        public static int id_M0 = 2130969250;
        public static int id_N0 = 2130969256;
        public static int id_O0 = 2130969257;
        public static int id_P0 = 2130969270;
        public static int id_Q0 = 2130969294;
        public static int id_R0 = 2130969295;
        public static int id_S0 = 2130969296;
        public static int id_T0 = 2130969297;
        public static int id_U0 = 2130969298;
        public static int id_V0 = 2130969299;
        public static int id_W0 = 2130969313;
        public static int id_X0 = 2130969314;
        public static int id_Y0 = 2130969318;
        public static int id_Z0 = 2130969355;
        /**
         * 2130969440 is the only entry of themeAttrs6, so Styleable.id_W1 = 0 is the only valid
         * position there.
         */
        public static int id_a1 = 2130969440;
        public static int id_b1 = 2130969442;
        public static int id_c1 = 2130969443;
        public static int id_d1 = 2130969444;
        public static int id_e1 = 2130969471;
        /**
         * id_f1 through id_n1 (2130969643 to 2130969651) are, in order, the nine entries of
         * themeAttrs2. Their positions 0 to 8 are named by the Styleable fields id_b0 through
         * id_j0.
         */
        public static int id_f1 = 2130969643;
        public static int id_g1 = 2130969644;
        public static int id_h1 = 2130969645;
        public static int id_i1 = 2130969646;
        public static int id_j1 = 2130969647;
        public static int id_k1 = 2130969648;
        public static int id_l1 = 2130969649;
        public static int id_m1 = 2130969650;
        public static int id_n1 = 2130969651;
        public static int id_o1 = 2130969656;
        public static int id_p1 = 2130969657;
        public static int id_q1 = 2130969658;
        public static int id_r1 = 2130969678;
        /**
         * id_s1 (2130969686) and id_t1 (2130969687) appear in four arrays: themeAttrs7,
         * themeAttrs9, themeAttrs10 and themeAttrs15. id_s1 sits at position 3, 0, 1 and 1
         * respectively. An index field is therefore valid only for its own array; using
         * Styleable.id_h2 = 0 on themeAttrs10 returns a different attribute, 2130968927.
         */
        public static int id_s1 = 2130969686;
        public static int id_t1 = 2130969687;
        public static int id_u1 = 2130969688;
        public static int id_v1 = 2130969689;
        public static int id_w1 = 2130969690;
        public static int id_x1 = 2130969696;
        public static int id_y1 = 2130969698;
        public static int id_z1 = 2130969699;
        public static int id_A1 = 2130969700;
        public static int id_B1 = 2130969701;
        public static int id_C1 = 2130969702;
        public static int id_D1 = 2130969703;
        public static int id_E1 = 2130969704;
        public static int id_F1 = 2130969705;
        public static int id_G1 = 2130969706;
        public static int id_H1 = 2130969707;
        public static int id_I1 = 2130969708;
        public static int id_J1 = 2130969709;
        public static int id_K1 = 2130969710;
        public static int id_L1 = 2130969711;
        public static int id_M1 = 2130969712;
        public static int id_N1 = 2130969713;
        public static int id_O1 = 2130969714;
        public static int id_P1 = 2130969715;
        public static int id_Q1 = 2130969716;
        public static int id_R1 = 2130969717;
        public static int id_S1 = 2130969718;
        public static int id_T1 = 2130969719;
        public static int id_U1 = 2130969767;
        public static int id_V1 = 2130969770;
        public static int id_W1 = 2130969773;
        public static int id_X1 = 2130969775;
        public static int id_Y1 = 2130969776;
        public static int id_Z1 = 2130969777;
        public static int id_a2 = 2130969779;
        public static int id_b2 = 2130969786;
        public static int id_c2 = 2130969787;
        public static int id_d2 = 2130969788;
        public static int id_e2 = 2130969790;
        public static int id_f2 = 2130969791;
        public static int id_g2 = 2130969792;
        public static int id_h2 = 2130969793;
        /**
         * id_i2 through id_l2 are consecutive (2130969806 to 2130969809) and make up themeAttrs13
         * in order. Their positions are Styleable.id_L2 to id_O2, that is 0 to 3.
         */
        public static int id_i2 = 2130969806;
        public static int id_j2 = 2130969807;
        public static int id_k2 = 2130969808;
        public static int id_l2 = 2130969809;
        public static int id_m2 = 2130969810;
        public static int id_n2 = 2130969813;
        public static int id_o2 = 2130969820;
        public static int id_p2 = 2130969821;
        public static int id_q2 = 2130969860;
        public static int id_r2 = 2130969875;
        public static int id_s2 = 2130969876;
        public static int id_t2 = 2130970061;
        public static int id_u2 = 2130970062;
        public static int id_v2 = 2130970063;
        public static int id_w2 = 2130970064;
        public static int id_x2 = 2130970074;
        /**
         * This is the highest attribute identifier in the holder. It is the last entry of
         * themeAttrs15, at position 3, which is Styleable.id_Y2.
         */
        public static int id_y2 = 2130970137;
    }

    /**
     * Fifty-two identifiers in two runs. The first run, id_a through id_O, is 41 consecutive
     * values from 2131099803 to 2131099843 (2131099803 + 40). The second run, id_P through id_Z,
     * is 11 consecutive values from 2131099850 to 2131099860.
     */
    public static final class Color2 {
        public static int id_a = 2131099803;
        public static int id_b = 2131099804;
        public static int id_c = 2131099805;
        public static int id_d = 2131099806;
        public static int id_e = 2131099807;
        public static int id_f = 2131099808;
        public static int id_g = 2131099809;
        public static int id_h = 2131099810;
        public static int id_i = 2131099811;
        public static int id_j = 2131099812;
        public static int id_k = 2131099813;
        public static int id_l = 2131099814;
        public static int id_m = 2131099815;
        public static int id_n = 2131099816;
        public static int id_o = 2131099817;
        public static int id_p = 2131099818;
        public static int id_q = 2131099819;
        public static int id_r = 2131099820;
        public static int id_s = 2131099821;
        public static int id_t = 2131099822;
        public static int id_u = 2131099823;
        public static int id_v = 2131099824;
        public static int id_w = 2131099825;
        public static int id_x = 2131099826;
        public static int id_y = 2131099827;
        public static int id_z = 2131099828;
        public static int id_A = 2131099829;
        public static int id_B = 2131099830;
        public static int id_C = 2131099831;
        public static int id_D = 2131099832;
        public static int id_E = 2131099833;
        public static int id_F = 2131099834;
        public static int id_G = 2131099835;
        public static int id_H = 2131099836;
        public static int id_I = 2131099837;
        public static int id_J = 2131099838;
        public static int id_K = 2131099839;
        public static int id_L = 2131099840;
        public static int id_M = 2131099841;
        public static int id_N = 2131099842;
        public static int id_O = 2131099843;
        /**
         * The step from id_O (2131099843) to id_P (2131099850) is 7, not 1. Past this point a
         * value cannot be worked out by counting names from id_a.
         */
        public static int id_P = 2131099850;
        public static int id_Q = 2131099851;
        public static int id_R = 2131099852;
        public static int id_S = 2131099853;
        public static int id_T = 2131099854;
        public static int id_U = 2131099855;
        public static int id_V = 2131099856;
        public static int id_W = 2131099857;
        public static int id_X = 2131099858;
        public static int id_Y = 2131099859;
        public static int id_Z = 2131099860;
    }

    /**
     * This is the largest identifier holder. Names go a to z, then A to Z, and then repeat with
     * suffix 0, 1, 2 and so on. Within the first run each name is one above the last, so id_a0 =
     * 2131165436 + 52 = 2131165488. That run covers id_a through id_a3: 209 values, ending at
     * 2131165436 + 208 = 2131165644.
     */
    public static final class Dimen {
        public static int id_a = 2131165436;
        public static int id_b = 2131165437;
        public static int id_c = 2131165438;
        public static int id_d = 2131165439;
        public static int id_e = 2131165440;
        public static int id_f = 2131165441;
        public static int id_g = 2131165442;
        public static int id_h = 2131165443;
        public static int id_i = 2131165444;
        public static int id_j = 2131165445;
        public static int id_k = 2131165446;
        public static int id_l = 2131165447;
        public static int id_m = 2131165448;
        public static int id_n = 2131165449;
        public static int id_o = 2131165450;
        public static int id_p = 2131165451;
        public static int id_q = 2131165452;
        public static int id_r = 2131165453;
        public static int id_s = 2131165454;
        public static int id_t = 2131165455;
        public static int id_u = 2131165456;
        public static int id_v = 2131165457;
        public static int id_w = 2131165458;
        public static int id_x = 2131165459;
        public static int id_y = 2131165460;
        public static int id_z = 2131165461;
        public static int id_A = 2131165462;
        public static int id_B = 2131165463;
        public static int id_C = 2131165464;
        public static int id_D = 2131165465;
        public static int id_E = 2131165466;
        public static int id_F = 2131165467;
        public static int id_G = 2131165468;
        public static int id_H = 2131165469;
        public static int id_I = 2131165470;
        public static int id_J = 2131165471;
        public static int id_K = 2131165472;
        public static int id_L = 2131165473;
        public static int id_M = 2131165474;
        public static int id_N = 2131165475;
        public static int id_O = 2131165476;
        public static int id_P = 2131165477;
        public static int id_Q = 2131165478;
        public static int id_R = 2131165479;
        public static int id_S = 2131165480;
        public static int id_T = 2131165481;
        public static int id_U = 2131165482;
        public static int id_V = 2131165483;
        public static int id_W = 2131165484;
        public static int id_X = 2131165485;
        public static int id_Y = 2131165486;
        public static int id_Z = 2131165487;
        public static int id_a0 = 2131165488;
        public static int id_b0 = 2131165489;
        public static int id_c0 = 2131165490;
        public static int id_d0 = 2131165491;
        public static int id_e0 = 2131165492;
        public static int id_f0 = 2131165493;
        public static int id_g0 = 2131165494;
        public static int id_h0 = 2131165495;
        public static int id_i0 = 2131165496;
        public static int id_j0 = 2131165497;
        public static int id_k0 = 2131165498;
        public static int id_l0 = 2131165499;
        public static int id_m0 = 2131165500;
        public static int id_n0 = 2131165501;
        public static int id_o0 = 2131165502;
        public static int id_p0 = 2131165503;
        public static int id_q0 = 2131165504;
        public static int id_r0 = 2131165505;
        public static int id_s0 = 2131165506;
        public static int id_t0 = 2131165507;
        public static int id_u0 = 2131165508;
        public static int id_v0 = 2131165509;
        public static int id_w0 = 2131165510;
        public static int id_x0 = 2131165511;
        public static int id_y0 = 2131165512;
        public static int id_z0 = 2131165513;
        public static int id_A0 = 2131165514;
        public static int id_B0 = 2131165515;
        public static int id_C0 = 2131165516;
        public static int id_D0 = 2131165517;
        public static int id_E0 = 2131165518;
        public static int id_F0 = 2131165519;
        public static int id_G0 = 2131165520;
        public static int id_H0 = 2131165521;
        public static int id_I0 = 2131165522;
        public static int id_J0 = 2131165523;
        public static int id_K0 = 2131165524;
        public static int id_L0 = 2131165525;
        public static int id_M0 = 2131165526;
        public static int id_N0 = 2131165527;
        public static int id_O0 = 2131165528;
        public static int id_P0 = 2131165529;
        public static int id_Q0 = 2131165530;
        public static int id_R0 = 2131165531;
        public static int id_S0 = 2131165532;
        public static int id_T0 = 2131165533;
        public static int id_U0 = 2131165534;
        public static int id_V0 = 2131165535;
        public static int id_W0 = 2131165536;
        public static int id_X0 = 2131165537;
        public static int id_Y0 = 2131165538;
        public static int id_Z0 = 2131165539;
        public static int id_a1 = 2131165540;
        public static int id_b1 = 2131165541;
        public static int id_c1 = 2131165542;
        public static int id_d1 = 2131165543;
        public static int id_e1 = 2131165544;
        public static int id_f1 = 2131165545;
        public static int id_g1 = 2131165546;
        public static int id_h1 = 2131165547;
        public static int id_i1 = 2131165548;
        public static int id_j1 = 2131165549;
        public static int id_k1 = 2131165550;
        public static int id_l1 = 2131165551;
        public static int id_m1 = 2131165552;
        public static int id_n1 = 2131165553;
        public static int id_o1 = 2131165554;
        public static int id_p1 = 2131165555;
        public static int id_q1 = 2131165556;
        public static int id_r1 = 2131165557;
        public static int id_s1 = 2131165558;
        public static int id_t1 = 2131165559;
        public static int id_u1 = 2131165560;
        public static int id_v1 = 2131165561;
        public static int id_w1 = 2131165562;
        public static int id_x1 = 2131165563;
        public static int id_y1 = 2131165564;
        public static int id_z1 = 2131165565;
        public static int id_A1 = 2131165566;
        public static int id_B1 = 2131165567;
        public static int id_C1 = 2131165568;
        public static int id_D1 = 2131165569;
        public static int id_E1 = 2131165570;
        public static int id_F1 = 2131165571;
        public static int id_G1 = 2131165572;
        public static int id_H1 = 2131165573;
        public static int id_I1 = 2131165574;
        public static int id_J1 = 2131165575;
        public static int id_K1 = 2131165576;
        public static int id_L1 = 2131165577;
        public static int id_M1 = 2131165578;
        public static int id_N1 = 2131165579;
        public static int id_O1 = 2131165580;
        public static int id_P1 = 2131165581;
        public static int id_Q1 = 2131165582;
        public static int id_R1 = 2131165583;
        public static int id_S1 = 2131165584;
        public static int id_T1 = 2131165585;
        public static int id_U1 = 2131165586;
        public static int id_V1 = 2131165587;
        public static int id_W1 = 2131165588;
        public static int id_X1 = 2131165589;
        public static int id_Y1 = 2131165590;
        public static int id_Z1 = 2131165591;
        public static int id_a2 = 2131165592;
        public static int id_b2 = 2131165593;
        public static int id_c2 = 2131165594;
        public static int id_d2 = 2131165595;
        public static int id_e2 = 2131165596;
        public static int id_f2 = 2131165597;
        public static int id_g2 = 2131165598;
        public static int id_h2 = 2131165599;
        public static int id_i2 = 2131165600;
        public static int id_j2 = 2131165601;
        public static int id_k2 = 2131165602;
        public static int id_l2 = 2131165603;
        public static int id_m2 = 2131165604;
        public static int id_n2 = 2131165605;
        public static int id_o2 = 2131165606;
        public static int id_p2 = 2131165607;
        public static int id_q2 = 2131165608;
        public static int id_r2 = 2131165609;
        public static int id_s2 = 2131165610;
        public static int id_t2 = 2131165611;
        public static int id_u2 = 2131165612;
        public static int id_v2 = 2131165613;
        public static int id_w2 = 2131165614;
        public static int id_x2 = 2131165615;
        public static int id_y2 = 2131165616;
        public static int id_z2 = 2131165617;
        public static int id_A2 = 2131165618;
        public static int id_B2 = 2131165619;
        public static int id_C2 = 2131165620;
        public static int id_D2 = 2131165621;
        public static int id_E2 = 2131165622;
        public static int id_F2 = 2131165623;
        public static int id_G2 = 2131165624;
        public static int id_H2 = 2131165625;
        public static int id_I2 = 2131165626;
        public static int id_J2 = 2131165627;
        public static int id_K2 = 2131165628;
        public static int id_L2 = 2131165629;
        public static int id_M2 = 2131165630;
        public static int id_N2 = 2131165631;
        public static int id_O2 = 2131165632;
        public static int id_P2 = 2131165633;
        public static int id_Q2 = 2131165634;
        public static int id_R2 = 2131165635;
        public static int id_S2 = 2131165636;
        public static int id_T2 = 2131165637;
        public static int id_U2 = 2131165638;
        public static int id_V2 = 2131165639;
        public static int id_W2 = 2131165640;
        public static int id_X2 = 2131165641;
        public static int id_Y2 = 2131165642;
        public static int id_Z2 = 2131165643;
        public static int id_a3 = 2131165644;
        /**
         * The first run ends here. id_b3 is 2131165665, 21 above id_a3. From here, id_b3 through
         * id_C3 are consecutive again, up to 2131165692.
         */
        public static int id_b3 = 2131165665;
        public static int id_c3 = 2131165666;
        public static int id_d3 = 2131165667;
        public static int id_e3 = 2131165668;
        public static int id_f3 = 2131165669;
        public static int id_g3 = 2131165670;
        public static int id_h3 = 2131165671;
        public static int id_i3 = 2131165672;
        public static int id_j3 = 2131165673;
        public static int id_k3 = 2131165674;
        public static int id_l3 = 2131165675;
        public static int id_m3 = 2131165676;
        public static int id_n3 = 2131165677;
        public static int id_o3 = 2131165678;
        public static int id_p3 = 2131165679;
        public static int id_q3 = 2131165680;
        public static int id_r3 = 2131165681;
        public static int id_s3 = 2131165682;
        public static int id_t3 = 2131165683;
        public static int id_u3 = 2131165684;
        public static int id_v3 = 2131165685;
        public static int id_w3 = 2131165686;
        public static int id_x3 = 2131165687;
        public static int id_y3 = 2131165688;
        public static int id_z3 = 2131165689;
        public static int id_A3 = 2131165690;
        public static int id_B3 = 2131165691;
        public static int id_C3 = 2131165692;
        /**
         * id_D3 is 2131165694, which skips 2131165693, the value one past id_C3.
         */
        public static int id_D3 = 2131165694;
        /**
         * id_E3 jumps by 639, from 2131165694 to 2131166333. id_E3 through id_I3 then run
         * consecutively to 2131166337.
         */
        public static int id_E3 = 2131166333;
        public static int id_F3 = 2131166334;
        public static int id_G3 = 2131166335;
        public static int id_H3 = 2131166336;
        public static int id_I3 = 2131166337;
    }

    /**
     * Fifty identifiers. id_a through id_j run from 2131231031 to 2131231040. id_k skips
     * 2131231041 and lands on 2131231042. From id_k to id_X the values are consecutive again, up
     * to 2131231081.
     */
    public static final class Bool {
        public static int id_a = 2131231031;
        public static int id_b = 2131231032;
        public static int id_c = 2131231033;
        public static int id_d = 2131231034;
        public static int id_e = 2131231035;
        public static int id_f = 2131231036;
        public static int id_g = 2131231037;
        public static int id_h = 2131231038;
        public static int id_i = 2131231039;
        public static int id_j = 2131231040;
        /**
         * This value is two above id_j, not one, so every later name in this holder is offset by
         * one extra step from its alphabetical position.
         */
        public static int id_k = 2131231042;
        public static int id_l = 2131231043;
        public static int id_m = 2131231044;
        public static int id_n = 2131231045;
        public static int id_o = 2131231046;
        public static int id_p = 2131231047;
        public static int id_q = 2131231048;
        public static int id_r = 2131231049;
        public static int id_s = 2131231050;
        public static int id_t = 2131231051;
        public static int id_u = 2131231052;
        public static int id_v = 2131231053;
        public static int id_w = 2131231054;
        public static int id_x = 2131231055;
        public static int id_y = 2131231056;
        public static int id_z = 2131231057;
        public static int id_A = 2131231058;
        public static int id_B = 2131231059;
        public static int id_C = 2131231060;
        public static int id_D = 2131231061;
        public static int id_E = 2131231062;
        public static int id_F = 2131231063;
        public static int id_G = 2131231064;
        public static int id_H = 2131231065;
        public static int id_I = 2131231066;
        public static int id_J = 2131231067;
        public static int id_K = 2131231068;
        public static int id_L = 2131231069;
        public static int id_M = 2131231070;
        public static int id_N = 2131231071;
        public static int id_O = 2131231072;
        public static int id_P = 2131231073;
        public static int id_Q = 2131231074;
        public static int id_R = 2131231075;
        public static int id_S = 2131231076;
        public static int id_T = 2131231077;
        public static int id_U = 2131231078;
        public static int id_V = 2131231079;
        public static int id_W = 2131231080;
        public static int id_X = 2131231081;
    }

    /**
     * Ten consecutive identifiers, from 2131361792 to 2131361801. Because this nested class is
     * named Integer, the simple name Integer inside Resources and its nested classes means this
     * class, not java.lang.Integer. Code placed here that needs the boxed type or methods such as
     * parseInt must write java.lang.Integer in full.
     */
    public static final class Integer {
        public static int id_a = 2131361792;
        public static int id_b = 2131361793;
        public static int id_c = 2131361794;
        public static int id_d = 2131361795;
        public static int id_e = 2131361796;
        public static int id_f = 2131361797;
        public static int id_g = 2131361798;
        public static int id_h = 2131361799;
        public static int id_i = 2131361800;
        public static int id_j = 2131361801;
    }

    /**
     * Text identifiers ascend in declaration order but with many jumps. For example, id_d0 =
     * 2131427657 is followed by id_e0 = 2131428352, and id_C1 = 2131428513 by id_D1 = 2131429473.
     * The longest unbroken run is id_h0 through id_F0, 25 values from 2131428385 to 2131428409.
     */
    public static final class Text {
        public static int id_a = 2131427384;
        public static int id_b = 2131427396;
        public static int id_c = 2131427397;
        public static int id_d = 2131427398;
        public static int id_e = 2131427407;
        public static int id_f = 2131427416;
        public static int id_g = 2131427429;
        public static int id_h = 2131427430;
        public static int id_i = 2131427431;
        public static int id_j = 2131427432;
        public static int id_k = 2131427433;
        public static int id_l = 2131427434;
        public static int id_m = 2131427435;
        public static int id_n = 2131427443;
        public static int id_o = 2131427444;
        public static int id_p = 2131427449;
        public static int id_q = 2131427450;
        public static int id_r = 2131427451;
        public static int id_s = 2131427452;
        public static int id_t = 2131427453;
        public static int id_u = 2131427454;
        public static int id_v = 2131427455;
        public static int id_w = 2131427456;
        public static int id_x = 2131427457;
        public static int id_y = 2131427471;
        public static int id_z = 2131427473;
        public static int id_A = 2131427502;
        public static int id_B = 2131427509;
        public static int id_C = 2131427512;
        public static int id_D = 2131427513;
        public static int id_E = 2131427514;
        public static int id_F = 2131427515;
        public static int id_G = 2131427518;
        public static int id_H = 2131427519;
        public static int id_I = 2131427520;
        public static int id_J = 2131427521;
        public static int id_K = 2131427522;
        public static int id_L = 2131427528;
        public static int id_M = 2131427546;
        public static int id_N = 2131427547;
        public static int id_O = 2131427553;
        public static int id_P = 2131427555;
        public static int id_Q = 2131427556;
        public static int id_R = 2131427558;
        public static int id_S = 2131427559;
        public static int id_T = 2131427560;
        public static int id_U = 2131427561;
        public static int id_V = 2131427562;
        public static int id_W = 2131427563;
        public static int id_X = 2131427564;
        public static int id_Y = 2131427565;
        public static int id_Z = 2131427584;
        public static int id_a0 = 2131427596;
        public static int id_b0 = 2131427601;
        public static int id_c0 = 2131427656;
        public static int id_d0 = 2131427657;
        /**
         * This is a jump of 695 from id_d0. Names on either side of a jump cannot be related by
         * arithmetic on their positions.
         */
        public static int id_e0 = 2131428352;
        public static int id_f0 = 2131428368;
        public static int id_g0 = 2131428379;
        public static int id_h0 = 2131428385;
        public static int id_i0 = 2131428386;
        public static int id_j0 = 2131428387;
        public static int id_k0 = 2131428388;
        public static int id_l0 = 2131428389;
        public static int id_m0 = 2131428390;
        public static int id_n0 = 2131428391;
        public static int id_o0 = 2131428392;
        public static int id_p0 = 2131428393;
        public static int id_q0 = 2131428394;
        public static int id_r0 = 2131428395;
        public static int id_s0 = 2131428396;
        public static int id_t0 = 2131428397;
        public static int id_u0 = 2131428398;
        public static int id_v0 = 2131428399;
        public static int id_w0 = 2131428400;
        public static int id_x0 = 2131428401;
        public static int id_y0 = 2131428402;
        public static int id_z0 = 2131428403;
        public static int id_A0 = 2131428404;
        public static int id_B0 = 2131428405;
        public static int id_C0 = 2131428406;
        public static int id_D0 = 2131428407;
        public static int id_E0 = 2131428408;
        public static int id_F0 = 2131428409;
        public static int id_G0 = 2131428426;
        public static int id_H0 = 2131428427;
        public static int id_I0 = 2131428433;
        public static int id_J0 = 2131428445;
        public static int id_K0 = 2131428446;
        public static int id_L0 = 2131428447;
        public static int id_M0 = 2131428448;
        public static int id_N0 = 2131428449;
        public static int id_O0 = 2131428450;
        public static int id_P0 = 2131428459;
        public static int id_Q0 = 2131428462;
        public static int id_R0 = 2131428463;
        public static int id_S0 = 2131428464;
        public static int id_T0 = 2131428465;
        public static int id_U0 = 2131428466;
        public static int id_V0 = 2131428467;
        public static int id_W0 = 2131428468;
        public static int id_X0 = 2131428469;
        public static int id_Y0 = 2131428470;
        public static int id_Z0 = 2131428471;
        public static int id_a1 = 2131428472;
        public static int id_b1 = 2131428473;
        public static int id_c1 = 2131428474;
        public static int id_d1 = 2131428475;
        public static int id_e1 = 2131428476;
        public static int id_f1 = 2131428477;
        public static int id_g1 = 2131428478;
        public static int id_h1 = 2131428479;
        public static int id_i1 = 2131428480;
        public static int id_j1 = 2131428482;
        public static int id_k1 = 2131428483;
        public static int id_l1 = 2131428484;
        public static int id_m1 = 2131428485;
        public static int id_n1 = 2131428486;
        public static int id_o1 = 2131428487;
        public static int id_p1 = 2131428488;
        public static int id_q1 = 2131428489;
        public static int id_r1 = 2131428490;
        public static int id_s1 = 2131428491;
        public static int id_t1 = 2131428492;
        public static int id_u1 = 2131428493;
        public static int id_v1 = 2131428494;
        public static int id_w1 = 2131428496;
        public static int id_x1 = 2131428505;
        public static int id_y1 = 2131428506;
        public static int id_z1 = 2131428508;
        public static int id_A1 = 2131428509;
        public static int id_B1 = 2131428512;
        public static int id_C1 = 2131428513;
        public static int id_D1 = 2131429473;
        public static int id_E1 = 2131429474;
        public static int id_F1 = 2131429475;
        public static int id_G1 = 2131429476;
        public static int id_H1 = 2131429477;
        public static int id_I1 = 2131429478;
        public static int id_J1 = 2131429479;
        public static int id_K1 = 2131429480;
        public static int id_L1 = 2131429481;
        public static int id_M1 = 2131429484;
        public static int id_N1 = 2131429493;
        public static int id_O1 = 2131429532;
        public static int id_P1 = 2131429547;
        public static int id_Q1 = 2131429568;
        public static int id_R1 = 2131429569;
        public static int id_S1 = 2131429578;
        public static int id_T1 = 2131429581;
        public static int id_U1 = 2131429583;
        public static int id_V1 = 2131429584;
        public static int id_W1 = 2131429585;
        public static int id_X1 = 2131429586;
        public static int id_Y1 = 2131429587;
        public static int id_Z1 = 2131429604;
        public static int id_a2 = 2131429610;
        public static int id_b2 = 2131429611;
        public static int id_c2 = 2131429612;
        public static int id_d2 = 2131429618;
        public static int id_e2 = 2131429633;
        public static int id_f2 = 2131429638;
        public static int id_g2 = 2131429644;
        public static int id_h2 = 2131429646;
        public static int id_i2 = 2131429647;
        public static int id_j2 = 2131429670;
        public static int id_k2 = 2131429684;
        public static int id_l2 = 2131429732;
        public static int id_m2 = 2131429734;
        public static int id_n2 = 2131429736;
        public static int id_o2 = 2131429737;
        public static int id_p2 = 2131429739;
        public static int id_q2 = 2131429745;
        public static int id_r2 = 2131429747;
        public static int id_s2 = 2131429749;
        public static int id_t2 = 2131429760;
        /**
         * id_u2 (2131430143) and id_v2 (2131430144) are the two highest text values, 383 above
         * id_t2.
         */
        public static int id_u2 = 2131430143;
        public static int id_v2 = 2131430144;
    }

    /**
     * id_a through id_G are 33 consecutive values, from 2131492876 to 2131492908 (2131492876 +
     * 32). id_H and id_I then jump by 59, to 2131492967 and 2131492968.
     */
    public static final class Plurals {
        public static int id_a = 2131492876;
        public static int id_b = 2131492877;
        public static int id_c = 2131492878;
        public static int id_d = 2131492879;
        public static int id_e = 2131492880;
        public static int id_f = 2131492881;
        public static int id_g = 2131492882;
        public static int id_h = 2131492883;
        public static int id_i = 2131492884;
        public static int id_j = 2131492885;
        public static int id_k = 2131492886;
        public static int id_l = 2131492887;
        public static int id_m = 2131492888;
        public static int id_n = 2131492889;
        public static int id_o = 2131492890;
        public static int id_p = 2131492891;
        public static int id_q = 2131492892;
        public static int id_r = 2131492893;
        public static int id_s = 2131492894;
        public static int id_t = 2131492895;
        public static int id_u = 2131492896;
        public static int id_v = 2131492897;
        public static int id_w = 2131492898;
        public static int id_x = 2131492899;
        public static int id_y = 2131492900;
        public static int id_z = 2131492901;
        public static int id_A = 2131492902;
        public static int id_B = 2131492903;
        public static int id_C = 2131492904;
        public static int id_D = 2131492905;
        public static int id_E = 2131492906;
        public static int id_F = 2131492907;
        public static int id_G = 2131492908;
        /**
         * This value is 59 above id_G, not 1 above, so it starts a new run.
         */
        public static int id_H = 2131492967;
        public static int id_I = 2131492968;
    }

    /**
     * id_a through id_h0 are 60 consecutive values: 52 single-letter names plus a0 to h0. They run
     * from 2131624024 to 2131624083. id_i0 stands apart at 2131624197, 114 higher.
     */
    public static final class Layout {
        public static int id_a = 2131624024;
        public static int id_b = 2131624025;
        public static int id_c = 2131624026;
        public static int id_d = 2131624027;
        public static int id_e = 2131624028;
        public static int id_f = 2131624029;
        public static int id_g = 2131624030;
        public static int id_h = 2131624031;
        public static int id_i = 2131624032;
        public static int id_j = 2131624033;
        public static int id_k = 2131624034;
        public static int id_l = 2131624035;
        public static int id_m = 2131624036;
        public static int id_n = 2131624037;
        public static int id_o = 2131624038;
        public static int id_p = 2131624039;
        public static int id_q = 2131624040;
        public static int id_r = 2131624041;
        public static int id_s = 2131624042;
        public static int id_t = 2131624043;
        public static int id_u = 2131624044;
        public static int id_v = 2131624045;
        public static int id_w = 2131624046;
        public static int id_x = 2131624047;
        public static int id_y = 2131624048;
        public static int id_z = 2131624049;
        public static int id_A = 2131624050;
        public static int id_B = 2131624051;
        public static int id_C = 2131624052;
        public static int id_D = 2131624053;
        public static int id_E = 2131624054;
        public static int id_F = 2131624055;
        public static int id_G = 2131624056;
        public static int id_H = 2131624057;
        public static int id_I = 2131624058;
        public static int id_J = 2131624059;
        public static int id_K = 2131624060;
        public static int id_L = 2131624061;
        public static int id_M = 2131624062;
        public static int id_N = 2131624063;
        public static int id_O = 2131624064;
        public static int id_P = 2131624065;
        public static int id_Q = 2131624066;
        public static int id_R = 2131624067;
        public static int id_S = 2131624068;
        public static int id_T = 2131624069;
        public static int id_U = 2131624070;
        public static int id_V = 2131624071;
        public static int id_W = 2131624072;
        public static int id_X = 2131624073;
        public static int id_Y = 2131624074;
        public static int id_Z = 2131624075;
        public static int id_a0 = 2131624076;
        public static int id_b0 = 2131624077;
        public static int id_c0 = 2131624078;
        public static int id_d0 = 2131624079;
        public static int id_e0 = 2131624080;
        public static int id_f0 = 2131624081;
        public static int id_g0 = 2131624082;
        public static int id_h0 = 2131624083;
        /**
         * This value breaks the run. It is 2131624197, not 2131624084.
         */
        public static int id_i0 = 2131624197;
    }

    /**
     * Four consecutive identifiers, from 2131886080 to 2131886083.
     */
    public static final class Raw {
        public static int id_a = 2131886080;
        public static int id_b = 2131886081;
        public static int id_c = 2131886082;
        public static int id_d = 2131886083;
    }

    /**
     * id_a through id_d are 2131951745 to 2131951748. id_e skips 2131951749 and takes 2131951750.
     * From there, id_e through id_L are consecutive up to 2131951783. id_M stands alone at
     * 2131951946, 163 higher.
     */
    public static final class Style {
        public static int id_a = 2131951745;
        public static int id_b = 2131951746;
        public static int id_c = 2131951747;
        public static int id_d = 2131951748;
        /**
         * This value skips 2131951749, so from id_e onward each name is one step further from id_a
         * than its position suggests.
         */
        public static int id_e = 2131951750;
        public static int id_f = 2131951751;
        public static int id_g = 2131951752;
        public static int id_h = 2131951753;
        public static int id_i = 2131951754;
        public static int id_j = 2131951755;
        public static int id_k = 2131951756;
        public static int id_l = 2131951757;
        public static int id_m = 2131951758;
        public static int id_n = 2131951759;
        public static int id_o = 2131951760;
        public static int id_p = 2131951761;
        public static int id_q = 2131951762;
        public static int id_r = 2131951763;
        public static int id_s = 2131951764;
        public static int id_t = 2131951765;
        public static int id_u = 2131951766;
        public static int id_v = 2131951767;
        public static int id_w = 2131951768;
        public static int id_x = 2131951769;
        public static int id_y = 2131951770;
        public static int id_z = 2131951771;
        public static int id_A = 2131951772;
        public static int id_B = 2131951773;
        public static int id_C = 2131951774;
        public static int id_D = 2131951775;
        public static int id_E = 2131951776;
        public static int id_F = 2131951777;
        public static int id_G = 2131951778;
        public static int id_H = 2131951779;
        public static int id_I = 2131951780;
        public static int id_J = 2131951781;
        public static int id_K = 2131951782;
        public static int id_L = 2131951783;
        public static int id_M = 2131951946;
    }

    /**
     * Unlike the other holders, values here do not follow name order. They form four runs, each
     * covering a contiguous range exactly once but permuted: 2132017714 to 2132017737, 2132017815
     * to 2132017825, 2132017845 to 2132017855, and 2132018138 to 2132018217. Within a run a name's
     * value cannot be inferred from its neighbours. For example, id_a is 2132017714, but id_b is
     * 2132017737, the last value of the first run.
     */
    public static final class Label {
        public static int id_a = 2132017714;
        /**
         * id_b takes the top value of the first run. id_c through id_x then fill 2132017715 to
         * 2132017736 in order.
         */
        public static int id_b = 2132017737;
        public static int id_c = 2132017715;
        public static int id_d = 2132017716;
        public static int id_e = 2132017717;
        public static int id_f = 2132017718;
        public static int id_g = 2132017719;
        public static int id_h = 2132017720;
        public static int id_i = 2132017721;
        public static int id_j = 2132017722;
        public static int id_k = 2132017723;
        public static int id_l = 2132017724;
        public static int id_m = 2132017725;
        public static int id_n = 2132017726;
        public static int id_o = 2132017727;
        public static int id_p = 2132017728;
        public static int id_q = 2132017729;
        public static int id_r = 2132017730;
        public static int id_s = 2132017731;
        public static int id_t = 2132017732;
        public static int id_u = 2132017733;
        public static int id_v = 2132017734;
        public static int id_w = 2132017735;
        public static int id_x = 2132017736;
        /**
         * The second run starts here. id_y is 2132017815, id_A to id_D are 816 to 819, then id_F =
         * 820, id_G = 821 and id_E = 822. id_H and id_I are 823 and 824, and id_z, declared
         * second, holds the top value, 825.
         */
        public static int id_y = 2132017815;
        public static int id_z = 2132017825;
        public static int id_A = 2132017816;
        public static int id_B = 2132017817;
        public static int id_C = 2132017818;
        public static int id_D = 2132017819;
        public static int id_E = 2132017822;
        public static int id_F = 2132017820;
        public static int id_G = 2132017821;
        public static int id_H = 2132017823;
        public static int id_I = 2132017824;
        /**
         * The third run covers 2132017845 to 2132017855. Its order is J, L to O, Q, R, P, S, T and
         * then K, so id_K is 2132017855 even though it is declared second.
         */
        public static int id_J = 2132017845;
        public static int id_K = 2132017855;
        public static int id_L = 2132017846;
        public static int id_M = 2132017847;
        public static int id_N = 2132017848;
        public static int id_O = 2132017849;
        public static int id_P = 2132017852;
        public static int id_Q = 2132017850;
        public static int id_R = 2132017851;
        public static int id_S = 2132017853;
        public static int id_T = 2132017854;
        /**
         * The fourth run holds 80 values, 2132018138 to 2132018217. id_V, declared second, takes
         * the top value. id_B0 (2132018175), id_k1/id_l1 (206/205) and id_t1 (216) are also out of
         * name order.
         */
        public static int id_U = 2132018138;
        public static int id_V = 2132018217;
        public static int id_W = 2132018139;
        public static int id_X = 2132018140;
        public static int id_Y = 2132018141;
        public static int id_Z = 2132018142;
        public static int id_a0 = 2132018143;
        public static int id_b0 = 2132018144;
        public static int id_c0 = 2132018145;
        public static int id_d0 = 2132018146;
        public static int id_e0 = 2132018147;
        public static int id_f0 = 2132018148;
        public static int id_g0 = 2132018149;
        public static int id_h0 = 2132018150;
        public static int id_i0 = 2132018151;
        public static int id_j0 = 2132018152;
        public static int id_k0 = 2132018153;
        public static int id_l0 = 2132018154;
        public static int id_m0 = 2132018155;
        public static int id_n0 = 2132018156;
        public static int id_o0 = 2132018157;
        public static int id_p0 = 2132018158;
        public static int id_q0 = 2132018159;
        public static int id_r0 = 2132018160;
        public static int id_s0 = 2132018161;
        public static int id_t0 = 2132018162;
        public static int id_u0 = 2132018163;
        public static int id_v0 = 2132018164;
        public static int id_w0 = 2132018165;
        public static int id_x0 = 2132018166;
        public static int id_y0 = 2132018167;
        public static int id_z0 = 2132018168;
        public static int id_A0 = 2132018169;
        /**
         * id_B0 is 2132018175, not 2132018170. id_C0 through id_G0 take 170 to 174, and id_H0
         * resumes at 176.
         */
        public static int id_B0 = 2132018175;
        public static int id_C0 = 2132018170;
        public static int id_D0 = 2132018171;
        public static int id_E0 = 2132018172;
        public static int id_F0 = 2132018173;
        public static int id_G0 = 2132018174;
        public static int id_H0 = 2132018176;
        public static int id_I0 = 2132018177;
        public static int id_J0 = 2132018178;
        public static int id_K0 = 2132018179;
        public static int id_L0 = 2132018180;
        public static int id_M0 = 2132018181;
        public static int id_N0 = 2132018182;
        public static int id_O0 = 2132018183;
        public static int id_P0 = 2132018184;
        public static int id_Q0 = 2132018185;
        public static int id_R0 = 2132018186;
        public static int id_S0 = 2132018187;
        public static int id_T0 = 2132018188;
        public static int id_U0 = 2132018189;
        public static int id_V0 = 2132018190;
        public static int id_W0 = 2132018191;
        public static int id_X0 = 2132018192;
        public static int id_Y0 = 2132018193;
        public static int id_Z0 = 2132018194;
        public static int id_a1 = 2132018195;
        public static int id_b1 = 2132018196;
        public static int id_c1 = 2132018197;
        public static int id_d1 = 2132018198;
        public static int id_e1 = 2132018199;
        public static int id_f1 = 2132018200;
        public static int id_g1 = 2132018201;
        public static int id_h1 = 2132018202;
        public static int id_i1 = 2132018203;
        public static int id_j1 = 2132018204;
        /**
         * id_k1 and id_l1 are swapped relative to name order. id_k1 is 2132018206 and id_l1 is
         * 2132018205.
         */
        public static int id_k1 = 2132018206;
        public static int id_l1 = 2132018205;
        public static int id_m1 = 2132018207;
        public static int id_n1 = 2132018208;
        public static int id_o1 = 2132018209;
        public static int id_p1 = 2132018210;
        public static int id_q1 = 2132018211;
        public static int id_r1 = 2132018212;
        public static int id_s1 = 2132018213;
        /**
         * id_t1 is 2132018216, above id_u1 (214) and id_v1 (215). Only id_V (217) in this holder
         * is higher.
         */
        public static int id_t1 = 2132018216;
        public static int id_u1 = 2132018214;
        public static int id_v1 = 2132018215;
    }

    /**
     * Eighteen consecutive identifiers, from 2132148224 to 2132148241. These are the highest
     * values in the file.
     */
    public static final class Theme {
        public static int id_a = 2132148224;
        public static int id_b = 2132148225;
        public static int id_c = 2132148226;
        public static int id_d = 2132148227;
        public static int id_e = 2132148228;
        public static int id_f = 2132148229;
        public static int id_g = 2132148230;
        public static int id_h = 2132148231;
        public static int id_i = 2132148232;
        public static int id_j = 2132148233;
        public static int id_k = 2132148234;
        public static int id_l = 2132148235;
        public static int id_m = 2132148236;
        public static int id_n = 2132148237;
        public static int id_o = 2132148238;
        public static int id_p = 2132148239;
        public static int id_q = 2132148240;
        public static int id_r = 2132148241;
    }

    // Attribute arrays and the index of each attribute within its array.
    public static final class Styleable {
        /**
         * 51 entries, identical in value and order to Attr.id_o through id_M0, each one above the
         * last. Its positions 0 to 50 are named by id_b to id_Z below, one per entry. For example,
         * themeAttrs1[id_A] is themeAttrs1[25] = 2130969200 + 25 = 2130969225, which is
         * Attr.id_n0. The array object is shared through a non-final static field, so writing into
         * an element changes it for every reader.
         */
        public static int[] themeAttrs1 = {2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250};
        /**
         * Index fields are declared in name order (id_A, id_A0, id_A1, id_A2, id_B and so on), not
         * grouped by array, so neighbouring lines usually belong to different arrays. Sorted by
         * name, they form groups that each restart at 0 after a skipped name. Each group's size
         * equals the length of one array, in the order themeAttrs1 to themeAttrs15.
         */
        public static int id_A = 25;
        /**
         * The run id_l0 to id_D1 counts from 0 to 70, which is 71 positions, the same as the
         * length of themeAttrs3. id_A0 = 15 therefore picks themeAttrs3[15] = 2130969003, which is
         * Attr.id_z. The same number 15 also appears as id_D2, which belongs to a different group.
         */
        public static int id_A0 = 15;
        public static int id_A1 = 67;
        public static int id_A2 = 12;
        public static int id_B = 26;
        public static int id_B0 = 16;
        public static int id_B1 = 68;
        public static int id_B2 = 13;
        public static int id_C = 27;
        public static int id_C0 = 17;
        public static int id_C1 = 69;
        public static int id_C2 = 14;
        public static int id_D = 28;
        public static int id_D0 = 18;
        /**
         * id_D1 = 70 is the largest index in the file. Used on any array shorter than 71 entries,
         * it throws ArrayIndexOutOfBoundsException. On themeAttrs3 it returns 2130970074, which is
         * Attr.id_x2.
         */
        public static int id_D1 = 70;
        public static int id_D2 = 15;
        public static int id_E = 29;
        public static int id_E0 = 19;
        public static int id_F = 30;
        public static int id_F0 = 20;
        /**
         * id_F1 to id_L1 count from 0 to 6, the seven positions of themeAttrs4. id_F1 = 0 gives
         * 2130968642 (Attr.id_b), and id_L1 = 6 gives 2130969442 (Attr.id_b1).
         */
        public static int id_F1 = 0;
        /**
         * id_F2 to id_J2 count from 0 to 4, the five positions of themeAttrs12. Their values
         * repeat those of id_F1 to id_J1, so swapping a 1 for a 2 in a name still yields a valid
         * but different position.
         */
        public static int id_F2 = 0;
        public static int id_G = 31;
        public static int id_G0 = 21;
        public static int id_G1 = 1;
        public static int id_G2 = 1;
        public static int id_H = 32;
        public static int id_H0 = 22;
        public static int id_H1 = 2;
        public static int id_H2 = 2;
        public static int id_I = 33;
        public static int id_I0 = 23;
        public static int id_I1 = 3;
        public static int id_I2 = 3;
        public static int id_J = 34;
        public static int id_J0 = 24;
        public static int id_J1 = 4;
        public static int id_J2 = 4;
        public static int id_K = 35;
        public static int id_K0 = 25;
        public static int id_K1 = 5;
        public static int id_L = 36;
        public static int id_L0 = 26;
        public static int id_L1 = 6;
        /**
         * id_L2 to id_O2 count from 0 to 3, matching the four entries of themeAttrs13, which are
         * Attr.id_i2 to id_l2 in order.
         */
        public static int id_L2 = 0;
        public static int id_M = 37;
        public static int id_M0 = 27;
        public static int id_M2 = 1;
        public static int id_N = 38;
        public static int id_N0 = 28;
        /**
         * id_N1 to id_U1 count from 0 to 7, the eight positions of themeAttrs5. id_U1 = 7 selects
         * 2130969821, which is Attr.id_p2.
         */
        public static int id_N1 = 0;
        public static int id_N2 = 2;
        public static int id_O = 39;
        public static int id_O0 = 29;
        public static int id_O1 = 1;
        public static int id_O2 = 3;
        public static int id_P = 40;
        public static int id_P0 = 30;
        public static int id_P1 = 2;
        public static int id_Q = 41;
        public static int id_Q0 = 31;
        public static int id_Q1 = 3;
        /**
         * id_Q2 to id_T2 count from 0 to 3, the positions of themeAttrs14. id_T2 = 3 is the only
         * position in that array whose value, 2130969444, is also an Attr field (id_d1).
         */
        public static int id_Q2 = 0;
        public static int id_R = 42;
        public static int id_R0 = 32;
        public static int id_R1 = 4;
        public static int id_R2 = 1;
        public static int id_S = 43;
        public static int id_S0 = 33;
        public static int id_S1 = 5;
        public static int id_S2 = 2;
        public static int id_T = 44;
        public static int id_T0 = 34;
        public static int id_T1 = 6;
        public static int id_T2 = 3;
        public static int id_U = 45;
        public static int id_U0 = 35;
        public static int id_U1 = 7;
        public static int id_V = 46;
        public static int id_V0 = 36;
        /**
         * id_V2 to id_Y2 count from 0 to 3, the positions of themeAttrs15. id_V2 = 0 gives
         * 2130969318, which is Attr.id_Y0.
         */
        public static int id_V2 = 0;
        public static int id_W = 47;
        public static int id_W0 = 37;
        /**
         * id_W1 = 0 is the only index in its group, which matches the single entry of themeAttrs6.
         */
        public static int id_W1 = 0;
        public static int id_W2 = 1;
        public static int id_X = 48;
        public static int id_X0 = 38;
        public static int id_X2 = 2;
        public static int id_Y = 49;
        public static int id_Y0 = 39;
        /**
         * id_Y1 to id_c2 count from 0 to 4, the five positions of themeAttrs7. id_Y1 = 0 and id_Z1
         * = 1 select the two entries that have no Attr counterpart, and id_a2 = 2 selects
         * Attr.id_v.
         */
        public static int id_Y1 = 0;
        public static int id_Y2 = 3;
        public static int id_Z = 50;
        public static int id_Z0 = 40;
        public static int id_Z1 = 1;
        public static int id_a1 = 41;
        public static int id_a2 = 2;
        /**
         * id_b to id_Z run from 0 to 50 in name order (lower case b to z, then upper case A to Z).
         * That is the 51 positions of themeAttrs1.
         */
        public static int id_b = 0;
        /**
         * id_b0 to id_j0 count from 0 to 8, the nine positions of themeAttrs2. For example, id_j0
         * = 8 gives 2130969651, which is Attr.id_n1.
         */
        public static int id_b0 = 0;
        public static int id_b1 = 42;
        public static int id_b2 = 3;
        public static int id_c = 1;
        public static int id_c0 = 1;
        public static int id_c1 = 43;
        public static int id_c2 = 4;
        public static int id_d = 2;
        public static int id_d0 = 2;
        public static int id_d1 = 44;
        public static int id_e = 3;
        public static int id_e0 = 3;
        public static int id_e1 = 45;
        /**
         * id_e2 = 0 and id_f2 = 1 index themeAttrs8, whose entries are Attr.id_W0 and Attr.id_c1.
         */
        public static int id_e2 = 0;
        public static int id_f = 4;
        public static int id_f0 = 4;
        public static int id_f1 = 46;
        public static int id_f2 = 1;
        public static int id_g = 5;
        public static int id_g0 = 5;
        public static int id_g1 = 47;
        public static int id_h = 6;
        public static int id_h0 = 6;
        public static int id_h1 = 48;
        /**
         * id_h2 = 0 and id_i2 = 1 index themeAttrs9, which holds the Attr.id_s1 and id_t1 values.
         * In the three other arrays where those values appear, they sit at different positions.
         */
        public static int id_h2 = 0;
        public static int id_i = 7;
        public static int id_i0 = 7;
        public static int id_i1 = 49;
        public static int id_i2 = 1;
        public static int id_j = 8;
        public static int id_j0 = 8;
        public static int id_j1 = 50;
        public static int id_k = 9;
        public static int id_k1 = 51;
        /**
         * id_k2 to id_m2 count from 0 to 2, the positions of themeAttrs10. id_l2 = 1 gives
         * 2130969686.
         */
        public static int id_k2 = 0;
        public static int id_l = 10;
        /**
         * id_l0 = 0 starts the largest group, which runs up to id_D1 = 70. Reading themeAttrs3 at
         * this position gives 2130968695, which is Attr.id_e.
         */
        public static int id_l0 = 0;
        public static int id_l1 = 52;
        public static int id_l2 = 1;
        public static int id_m = 11;
        public static int id_m0 = 1;
        public static int id_m1 = 53;
        public static int id_m2 = 2;
        public static int id_n = 12;
        public static int id_n0 = 2;
        public static int id_n1 = 54;
        public static int id_o = 13;
        public static int id_o0 = 3;
        public static int id_o1 = 55;
        /**
         * id_o2 to id_D2 count from 0 to 15, the sixteen positions of themeAttrs11. id_D2 = 15
         * selects its last entry, 2130970064, which is Attr.id_w2.
         */
        public static int id_o2 = 0;
        public static int id_p = 14;
        public static int id_p0 = 4;
        public static int id_p1 = 56;
        public static int id_p2 = 1;
        public static int id_q = 15;
        public static int id_q0 = 5;
        public static int id_q1 = 57;
        public static int id_q2 = 2;
        public static int id_r = 16;
        public static int id_r0 = 6;
        public static int id_r1 = 58;
        public static int id_r2 = 3;
        public static int id_s = 17;
        public static int id_s0 = 7;
        public static int id_s1 = 59;
        public static int id_s2 = 4;
        public static int id_t = 18;
        public static int id_t0 = 8;
        public static int id_t1 = 60;
        public static int id_t2 = 5;
        public static int id_u = 19;
        public static int id_u0 = 9;
        public static int id_u1 = 61;
        public static int id_u2 = 6;
        public static int id_v = 20;
        public static int id_v0 = 10;
        public static int id_v1 = 62;
        public static int id_v2 = 7;
        public static int id_w = 21;
        public static int id_w0 = 11;
        public static int id_w1 = 63;
        public static int id_w2 = 8;
        public static int id_x = 22;
        public static int id_x0 = 12;
        public static int id_x1 = 64;
        public static int id_x2 = 9;
        public static int id_y = 23;
        public static int id_y0 = 13;
        public static int id_y1 = 65;
        public static int id_y2 = 10;
        public static int id_z = 24;
        public static int id_z0 = 14;
        public static int id_z1 = 66;
        public static int id_z2 = 11;
        /**
         * Three entries: Attr.id_u, id_s1 and id_t1, in ascending order. Positions 0 to 2 are
         * id_k2, id_l2 and id_m2.
         */
        public static int[] themeAttrs10 = {2130968927, 2130969686, 2130969687};
        /**
         * Sixteen attribute values, each above the one before. They are spread across Attr, from
         * id_t (2130968854) to id_w2 (2130970064), and are indexed by id_o2 to id_D2. Adding an
         * attribute between existing entries shifts every later position, so the index fields
         * after it would have to be renumbered.
         */
        public static int[] themeAttrs11 = {2130968854, 2130969134, 2130969270, 2130969678, 2130969689, 2130969696, 2130969767, 2130969770, 2130969779, 2130969860, 2130969875, 2130969876, 2130970061, 2130970062, 2130970063, 2130970064};
        /**
         * Attr.id_e1 followed by the consecutive run Attr.id_W1 through id_Z1 (2130969773 is
         * followed by 2130969775 to 2130969777). Positions 0 to 4 are id_F2 to id_J2.
         */
        public static int[] themeAttrs12 = {2130969471, 2130969773, 2130969775, 2130969776, 2130969777};
        /**
         * Four consecutive values, Attr.id_i2 to id_l2, indexed by id_L2 to id_O2.
         */
        public static int[] themeAttrs13 = {2130969806, 2130969807, 2130969808, 2130969809};
        /**
         * The first three entries are far below every Attr value and match no Attr field. Only the
         * last entry, 2130969444, is Attr.id_d1. The entries are still in ascending order.
         * Positions 0 to 3 are id_Q2 to id_T2.
         */
        public static int[] themeAttrs14 = {16843073, 16843160, 16843746, 2130969444};
        /**
         * Attr.id_Y0, id_s1, id_t1 and id_y2 in ascending order, indexed by id_V2 to id_Y2. The
         * last entry is the highest attribute value in the file.
         */
        public static int[] themeAttrs15 = {2130969318, 2130969686, 2130969687, 2130970137};
        /**
         * Nine consecutive values, identical to Attr.id_f1 through id_n1. Positions 0 to 8 are
         * id_b0 to id_j0.
         */
        public static int[] themeAttrs2 = {2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651};
        /**
         * Seventy-one ascending values, the longest array here, indexed by id_l0 to id_D1. The
         * first twelve are Attr.id_e to id_p. For example, position 12 (id_x0) holds 2130968992,
         * which is Attr.id_w. The last entry, at position 70, is Attr.id_x2.
         */
        public static int[] themeAttrs3 = {2130968695, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968992, 2130968997, 2130968998, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969015, 2130969016, 2130969017, 2130969018, 2130969096, 2130969256, 2130969257, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969355, 2130969656, 2130969657, 2130969658, 2130969688, 2130969690, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969786, 2130969787, 2130969788, 2130969790, 2130969791, 2130969792, 2130969793, 2130969810, 2130969813, 2130970074};
        /**
         * Seven ascending values: Attr.id_b, id_c, id_d, id_I, id_J, id_K and id_b1. Positions 0
         * to 6 are id_F1 to id_L1.
         */
        public static int[] themeAttrs4 = {2130968642, 2130968643, 2130968645, 2130969038, 2130969039, 2130969040, 2130969442};
        /**
         * Eight ascending values: Attr.id_a, id_q, id_r, id_s, id_M, id_X0, id_o2 and id_p2.
         * Positions 0 to 7 are id_N1 to id_U1.
         */
        public static int[] themeAttrs5 = {2130968614, 2130968768, 2130968772, 2130968776, 2130969119, 2130969314, 2130969820, 2130969821};
        /**
         * A single entry, Attr.id_a1. Only position 0 (id_W1) is valid.
         */
        public static int[] themeAttrs6 = {2130969440};
        /**
         * Two values that match no Attr field, followed by Attr.id_v, id_s1 and id_t1, all in
         * ascending order. Positions 0 to 4 are id_Y1 to id_c2, so id_b2 = 3 gives 2130969686.
         */
        public static int[] themeAttrs7 = {16843583, 16843584, 2130968991, 2130969686, 2130969687};
        /**
         * Attr.id_W0 and id_c1, at positions 0 (id_e2) and 1 (id_f2).
         */
        public static int[] themeAttrs8 = {2130969313, 2130969443};
        /**
         * Attr.id_s1 and id_t1 only, at positions 0 (id_h2) and 1 (id_i2). The same two values sit
         * at positions 3 and 4 in themeAttrs7, so the index fields of the two arrays are not
         * interchangeable.
         */
        public static int[] themeAttrs9 = {2130969686, 2130969687};
    }

}

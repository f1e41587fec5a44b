/*
 * Collects integer identifiers into nested holder classes by kind, which other code reads as
 * static fields such as ResourceIds.DimenIds.dimenA. Nothing runs but field initializers.
 * StyleableIds ties the groups together: its arrays repeat several AttrIds values, and its small
 * index fields come in runs whose lengths match those arrays. Every field is public static and not
 * final, so values can be reassigned at runtime and are not compile-time constants.
 */
package app.resources;

public final class ResourceIds {
    /**
     * Being non-final, these fields cannot be switch case labels or annotation values.
     */
    public static final class AttrIds {
        public static int attrA = 0x7f040035;
        public static int attrB = 0x7f040257;
        public static int attrC = 0x7f04025a;
        public static int attrD = 0x7f04025b;
        public static int attrE = 0x7f04025c;
        public static int attrF = 0x7f04025d;
        public static int attrG = 0x7f04025e;
        public static int attrH = 0x7f04025f;
        /**
         * The values skip one step between attrH and attrI; the skipped value is the last entry of
         * styleableArrayG and has no field here, so no ID can be derived by adding 1 to another.
         */
        public static int attrI = 0x7f040261;
        public static int attrJ = 0x7f040262;
        public static int attrK = 0x7f040263;
        public static int attrL = 0x7f040613;
    }

    /**
     * The four values do not form one consecutive run.
     */
    public static final class BoolIds {
        public static int boolA = 0x7f060368;
        public static int boolB = 0x7f060369;
        public static int boolC = 0x7f060376;
        public static int boolD = 0x7f060379;
    }

    /**
     * dimenA to dimenG form one consecutive run and dimenH to dimenV another, with a jump between
     * them, so offset arithmetic must stay inside a run.
     */
    public static final class DimenIds {
        public static int dimenA = 0x7f070088;
        public static int dimenB = 0x7f070089;
        public static int dimenC = 0x7f07008a;
        public static int dimenD = 0x7f07008b;
        public static int dimenE = 0x7f07008c;
        public static int dimenF = 0x7f07008d;
        public static int dimenG = 0x7f07008e;
        public static int dimenH = 0x7f07046e;
        public static int dimenI = 0x7f07046f;
        public static int dimenJ = 0x7f070470;
        public static int dimenK = 0x7f070471;
        public static int dimenL = 0x7f070472;
        public static int dimenM = 0x7f070473;
        public static int dimenN = 0x7f070474;
        public static int dimenO = 0x7f070475;
        public static int dimenP = 0x7f070476;
        public static int dimenQ = 0x7f070477;
        public static int dimenR = 0x7f070478;
        public static int dimenS = 0x7f070479;
        public static int dimenT = 0x7f07047a;
        public static int dimenU = 0x7f07047b;
        public static int dimenV = 0x7f07047c;
    }

    /**
     * drawableA to drawableH are consecutive; one value is skipped before drawableI, then
     * drawableI to drawableL are consecutive again.
     */
    public static final class DrawableIds {
        public static int drawableA = 0x7f0801b1;
        public static int drawableB = 0x7f0801b2;
        public static int drawableC = 0x7f0801b3;
        public static int drawableD = 0x7f0801b4;
        public static int drawableE = 0x7f0801b5;
        public static int drawableF = 0x7f0801b6;
        public static int drawableG = 0x7f0801b7;
        public static int drawableH = 0x7f0801b8;
        public static int drawableI = 0x7f0801ba;
        public static int drawableJ = 0x7f0801bb;
        public static int drawableK = 0x7f0801bc;
        public static int drawableL = 0x7f0801bd;
    }

    /**
     * Declaration order does not follow numeric order, and every 0-suffixed field is larger than
     * every other field in this group.
     */
    public static final class ViewIds {
        public static int viewA = 0x7f0b002e;
        public static int viewB = 0x7f0b002f;
        public static int viewC = 0x7f0b0030;
        public static int viewD = 0x7f0b0031;
        public static int viewE = 0x7f0b0032;
        public static int viewF = 0x7f0b0033;
        public static int viewG = 0x7f0b0034;
        public static int viewH = 0x7f0b0041;
        public static int viewI = 0x7f0b0043;
        public static int viewJ = 0x7f0b0047;
        public static int viewK = 0x7f0b004d;
        public static int viewL = 0x7f0b004e;
        public static int viewM = 0x7f0b0060;
        public static int viewN = 0x7f0b0071;
        public static int viewO = 0x7f0b00a1;
        public static int viewP = 0x7f0b00ee;
        public static int viewQ = 0x7f0b0411;
        public static int viewR = 0x7f0b044b;
        public static int viewS = 0x7f0b044d;
        public static int viewT = 0x7f0b045d;
        public static int viewU = 0x7f0b0467;
        public static int viewV = 0x7f0b0494;
        public static int viewW = 0x7f0b0495;
        public static int viewX = 0x7f0b08a3;
        public static int viewY = 0x7f0b08a5;
        public static int viewZ = 0x7f0b08a6;
        /**
         * viewLa to viewLz, followed by viewA to viewG, form one consecutive run of 33 values.
         */
        public static int viewLa = 0x7f0b0014;
        /**
         * Only viewLa through viewLo have a 0-suffixed partner, and the partners do not form one
         * consecutive run.
         */
        public static int viewLa0 = 0x7f0b08a7;
        public static int viewLb = 0x7f0b0015;
        public static int viewLb0 = 0x7f0b08e6;
        public static int viewLc = 0x7f0b0016;
        public static int viewLc0 = 0x7f0b08e7;
        public static int viewLd = 0x7f0b0017;
        public static int viewLd0 = 0x7f0b0945;
        public static int viewLe = 0x7f0b0018;
        public static int viewLe0 = 0x7f0b0946;
        public static int viewLf = 0x7f0b0019;
        public static int viewLf0 = 0x7f0b0947;
        public static int viewLg = 0x7f0b001a;
        public static int viewLg0 = 0x7f0b0948;
        public static int viewLh = 0x7f0b001b;
        public static int viewLh0 = 0x7f0b094c;
        public static int viewLi = 0x7f0b001c;
        public static int viewLi0 = 0x7f0b094e;
        public static int viewLj = 0x7f0b001d;
        public static int viewLj0 = 0x7f0b094f;
        public static int viewLk = 0x7f0b001e;
        public static int viewLk0 = 0x7f0b0950;
        public static int viewLl = 0x7f0b001f;
        public static int viewLl0 = 0x7f0b0952;
        public static int viewLm = 0x7f0b0020;
        public static int viewLm0 = 0x7f0b0953;
        public static int viewLn = 0x7f0b0021;
        public static int viewLn0 = 0x7f0b0965;
        public static int viewLo = 0x7f0b0022;
        public static int viewLo0 = 0x7f0b0966;
        public static int viewLp = 0x7f0b0023;
        public static int viewLq = 0x7f0b0024;
        public static int viewLr = 0x7f0b0025;
        public static int viewLs = 0x7f0b0026;
        public static int viewLt = 0x7f0b0027;
        public static int viewLu = 0x7f0b0028;
        public static int viewLv = 0x7f0b0029;
        public static int viewLw = 0x7f0b002a;
        public static int viewLx = 0x7f0b002b;
        public static int viewLy = 0x7f0b002c;
        public static int viewLz = 0x7f0b002d;
    }

    public static final class LayoutIds {
        public static int layoutA = 0x7f0c0069;
    }

    /**
     * stringD and stringE are adjacent, as are stringF and stringG; code must not assume any wider
     * run.
     */
    public static final class StringIds {
        public static int stringA = 0x7f0e0025;
        public static int stringB = 0x7f0e00d9;
        public static int stringC = 0x7f0e00da;
        public static int stringD = 0x7f0e00e1;
        public static int stringE = 0x7f0e00e2;
        public static int stringF = 0x7f0e00e6;
        public static int stringG = 0x7f0e00e7;
    }

    public static final class StyleIds {
        public static int styleA = 0x7f13015e;
    }

    /**
     * styleResA and styleResB are adjacent, as are styleResF and styleResG; the rest stand apart.
     */
    public static final class StyleResIds {
        public static int styleResA = 0x7f14021d;
        public static int styleResB = 0x7f14021e;
        public static int styleResC = 0x7f140220;
        public static int styleResD = 0x7f140223;
        public static int styleResE = 0x7f140225;
        public static int styleResF = 0x7f1403cb;
        public static int styleResG = 0x7f1403cc;
    }

    /**
     * Holds two kinds of field: int arrays and small positions. The position runs each restart at
     * 0, so a value like 0 recurs in several runs and does not identify a run by itself.
     */
    public static final class StyleableIds {
        /**
         * styleableA to styleableL cover 0 to 11, twelve positions, the length of styleableArrayZ.
         */
        public static int styleableA = 0;
        public static int styleableB = 0x1;
        public static int styleableC = 0x2;
        public static int styleableD = 0x3;
        public static int styleableE = 0x4;
        public static int styleableF = 0x5;
        public static int styleableG = 0x6;
        public static int styleableH = 0x7;
        public static int styleableI = 0x8;
        public static int styleableJ = 0x9;
        public static int styleableK = 0xA;
        public static int styleableL = 0xB;
        /**
         * styleableN and styleableO cover 0 and 1, the length of styleableArrayM.
         */
        public static int styleableN = 0;
        public static int styleableO = 0x1;
        /**
         * styleableIndexB to styleableIndexF cover 0 to 4, the five entries of styleableArrayA.
         */
        public static int styleableIndexB = 0x00000000;
        public static int styleableIndexC = 0x00000001;
        public static int styleableIndexD = 0x00000002;
        public static int styleableIndexE = 0x00000003;
        public static int styleableIndexF = 0x00000004;
        /**
         * styleableIndexH to styleableIndexN cover 0 to 6, the seven entries of styleableArrayG.
         */
        public static int styleableIndexH = 0x00000000;
        public static int styleableIndexI = 0x00000001;
        public static int styleableIndexJ = 0x00000002;
        public static int styleableIndexK = 0x00000003;
        public static int styleableIndexL = 0x00000004;
        public static int styleableIndexM = 0x00000005;
        public static int styleableIndexN = 0x00000006;
        /**
         * styleableIndexP to styleableIndexY cover 0 to 9, the ten entries of styleableArrayO;
         * used as an index there, styleableIndexU (5) reaches the value equal to AttrIds.attrB.
         */
        public static int styleableIndexP = 0x00000000;
        public static int styleableIndexQ = 0x00000001;
        public static int styleableIndexR = 0x00000002;
        public static int styleableIndexS = 0x00000003;
        public static int styleableIndexT = 0x00000004;
        public static int styleableIndexU = 0x00000005;
        public static int styleableIndexV = 0x00000006;
        public static int styleableIndexW = 0x00000007;
        public static int styleableIndexX = 0x00000008;
        public static int styleableIndexY = 0x00000009;
        /**
         * Arrays are shared objects, so writing an element changes it for every reader. Here
         * position 3 repeats AttrIds.attrA, the last entry has no AttrIds field, and the first
         * entry also opens styleableArrayM.
         */
        public static int[] styleableArrayA = new int[] {
                0x010101a5, 0x0101031f, 0x01010647, 0x7f040035, 0x7f040311
        };
        /**
         * The first six entries repeat AttrIds.attrC to attrH in order, so editing one side alone
         * makes them disagree.
         */
        public static int[] styleableArrayG = new int[] {
                0x7f04025a, 0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040260
        };
        /**
         * The first five entries have no field in this class; the last five repeat attrB, attrI,
         * attrJ, attrK and attrL in order.
         */
        public static int[] styleableArrayO = new int[] {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040257,
                0x7f040261, 0x7f040262, 0x7f040263, 0x7f040613
        };
        /**
         * None of its twelve entries equals any other field in this class.
         */
        public static int[] styleableArrayZ = new int[] {
                0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4,
                0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513
        };
        public static int[] styleableArrayM = new int[] {
                0x010101a5, 0x01010514
        };
    }
}

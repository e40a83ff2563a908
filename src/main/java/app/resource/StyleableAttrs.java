/*
 * Mutable static ints and int arrays. None is final, so any code can reassign a field or change an
 * array element. Fields with no initializer hold Java's default of 0.
 */
package app.resource;

public abstract class StyleableAttrs
{
    /**
     * attrA through attrI count up by one from 3 to 11, with no gaps.
     */
    public static int attrA = 3;
    public static int attrB = 4;
    public static int attrC = 5;
    public static int attrD = 6;
    public static int attrE = 7;
    public static int attrF = 8;
    public static int attrG = 9;
    public static int attrH = 10;
    public static int attrI = 11;
    /**
     * attrK holds the default 0, and attrL follows at 1.
     */
    public static int attrK;
    public static int attrL = 1;

    public static int attrLowerB;
    public static int attrLowerC = 1;
    public static int attrLowerD = 2;
    public static int attrLowerF;
    public static int attrLowerG = 1;
    public static int attrLowerH = 2;
    public static int attrLowerI = 3;
    public static int attrLowerJ = 4;
    public static int attrLowerK = 5;
    /**
     * attrLowerM through attrLowerV run from 0 to 9, and the other lowercase groups likewise start
     * at 0 and count up by one.
     */
    public static int attrLowerM;
    public static int attrLowerN = 1;
    public static int attrLowerO = 2;
    public static int attrLowerP = 3;
    public static int attrLowerQ = 4;
    public static int attrLowerR = 5;
    public static int attrLowerS = 6;
    public static int attrLowerT = 7;
    public static int attrLowerU = 8;
    public static int attrLowerV = 9;
    public static int attrLowerX;
    public static int attrLowerY = 1;
    public static int attrLowerZ = 2;

    public static int[] attrsArrayE = {2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834};
    public static int[] attrsArrayJ = {16843173, 16844052};
    public static int[] attrsArrayL = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968827, 2130968835,
            2130968836, 2130968837, 2130969190};
    public static int[] attrsArrayW = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * Its last entry equals ResourceIds.attrId, and its first entry equals the first entry of
     * attrsArrayJ.
     */
    public static int[] attrsArray = {16843173, 16843551, 2130968619};
}

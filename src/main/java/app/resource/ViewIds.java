/*
 * Mutable static ints. None is final, so code that reads one gets whatever value it holds at that
 * moment.
 */
package app.resource;

public abstract class ViewIds
{
    /**
     * idA through idG continue the run that ends at idLowerZ, so idLowerA to idG form 33
     * consecutive values.
     */
    public static int idA = 2131361824;
    public static int idB = 2131361825;
    public static int idC = 2131361826;
    public static int idD = 2131361827;
    public static int idE = 2131361828;
    public static int idF = 2131361829;
    public static int idG = 2131361830;
    /**
     * idH through idL are five consecutive values; idM then skips one value, and idN follows idM
     * directly.
     */
    public static int idH = 2131362153;
    public static int idI = 2131362154;
    public static int idJ = 2131362155;
    public static int idK = 2131362156;
    public static int idL = 2131362157;
    public static int idM = 2131362159;
    public static int idN = 2131362160;

    /**
     * idLowerA through idLowerZ are 26 consecutive values, each one greater than the one before.
     */
    public static int idLowerA = 2131361798;
    public static int idLowerB = 2131361799;
    public static int idLowerC = 2131361800;
    public static int idLowerD = 2131361801;
    public static int idLowerE = 2131361802;
    public static int idLowerF = 2131361803;
    public static int idLowerG = 2131361804;
    public static int idLowerH = 2131361805;
    public static int idLowerI = 2131361806;
    public static int idLowerJ = 2131361807;
    public static int idLowerK = 2131361808;
    public static int idLowerL = 2131361809;
    public static int idLowerM = 2131361810;
    public static int idLowerN = 2131361811;
    public static int idLowerO = 2131361812;
    public static int idLowerP = 2131361813;
    public static int idLowerQ = 2131361814;
    public static int idLowerR = 2131361815;
    public static int idLowerS = 2131361816;
    public static int idLowerT = 2131361817;
    public static int idLowerU = 2131361818;
    public static int idLowerV = 2131361819;
    public static int idLowerW = 2131361820;
    public static int idLowerX = 2131361821;
    public static int idLowerY = 2131361822;
    public static int idLowerZ = 2131361823;
}

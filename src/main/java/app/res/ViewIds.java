package app.res;

/**
 * Resource ids; each field is named by the entry index (hex) of its id.
 */
public abstract class ViewIds {
    /**
     * Fields are out of numeric order; only the name-to-value pairing matters, not the declaration
     * order.
     */
    public static int id_3c = 2131361852;
    /**
     * Here 0xb9 minus 0x3c is 125, so these two values are 2131361977 and 2131361852, differing by
     * 125.
     */
    public static int id_b9 = 2131361977;
    /**
     * Each value is the base plus the hex index in the name; for example, 0x17e is 382, and
     * 2131361852 plus 322 gives 2131362174.
     */
    public static int id_17e = 2131362174;
    public static int id_3d = 2131361853;
    public static int id_bc = 2131361980;
    public static int id_180 = 2131362176;
    /**
     * Fields are public and not final, so any code can reassign an id at run time and break
     * lookups that use it.
     */
    public static int id_42 = 2131361858;
    public static int id_c7 = 2131361991;
    public static int id_185 = 2131362181;
    public static int id_4a = 2131361866;
    public static int id_c8 = 2131361992;
    public static int id_18f = 2131362191;
    public static int id_4c = 2131361868;
    public static int id_cb = 2131361995;
    public static int id_193 = 2131362195;
    public static int id_52 = 2131361874;
    public static int id_d0 = 2131362000;
    public static int id_196 = 2131362198;
    public static int id_53 = 2131361875;
    public static int id_d1 = 2131362001;
    public static int id_19d = 2131362205;
    public static int id_55 = 2131361877;
    public static int id_d2 = 2131362002;
    public static int id_1a0 = 2131362208;
    public static int id_57 = 2131361879;
    public static int id_d9 = 2131362009;
    public static int id_1a1 = 2131362209;
    public static int id_61 = 2131361889;
    public static int id_da = 2131362010;
    public static int id_62 = 2131361890;
    public static int id_de = 2131362014;
    public static int id_63 = 2131361891;
    public static int id_e1 = 2131362017;
    public static int id_64 = 2131361892;
    public static int id_e2 = 2131362018;
    public static int id_66 = 2131361894;
    public static int id_e3 = 2131362019;
    public static int id_67 = 2131361895;
    public static int id_e5 = 2131362021;
    public static int id_6f = 2131361903;
    public static int id_e6 = 2131362022;
    public static int id_70 = 2131361904;
    public static int id_e8 = 2131362024;
    public static int id_71 = 2131361905;
    public static int id_ea = 2131362026;
    public static int id_72 = 2131361906;
    public static int id_f6 = 2131362038;
    public static int id_73 = 2131361907;
    public static int id_f9 = 2131362041;
    public static int id_74 = 2131361908;
    public static int id_fa = 2131362042;
    public static int id_77 = 2131361911;
    public static int id_fd = 2131362045;
    public static int id_78 = 2131361912;
    public static int id_103 = 2131362051;
    public static int id_79 = 2131361913;
    public static int id_104 = 2131362052;
    public static int id_7a = 2131361914;
    public static int id_107 = 2131362055;
    public static int id_7b = 2131361915;
    public static int id_10f = 2131362063;
    public static int id_7c = 2131361916;
    public static int id_113 = 2131362067;
    public static int id_83 = 2131361923;
    public static int id_116 = 2131362070;
    public static int id_84 = 2131361924;
    public static int id_118 = 2131362072;
    public static int id_8c = 2131361932;
    public static int id_119 = 2131362073;
    public static int id_8e = 2131361934;
    public static int id_11b = 2131362075;
    public static int id_90 = 2131361936;
    public static int id_11e = 2131362078;
    public static int id_92 = 2131361938;
    public static int id_11f = 2131362079;
    public static int id_93 = 2131361939;
    public static int id_120 = 2131362080;
    public static int id_94 = 2131361940;
    public static int id_124 = 2131362084;
    public static int id_95 = 2131361941;
    public static int id_13b = 2131362107;
    public static int id_97 = 2131361943;
    public static int id_13c = 2131362108;
    public static int id_98 = 2131361944;
    public static int id_13d = 2131362109;
    public static int id_99 = 2131361945;
    public static int id_13e = 2131362110;
    public static int id_9a = 2131361946;
    public static int id_140 = 2131362112;
    public static int id_9b = 2131361947;
    public static int id_157 = 2131362135;
    public static int id_9e = 2131361950;
    public static int id_159 = 2131362137;
    public static int id_9f = 2131361951;
    public static int id_15a = 2131362138;
    public static int id_a1 = 2131361953;
    public static int id_15b = 2131362139;
    public static int id_a2 = 2131361954;
    public static int id_15c = 2131362140;
    public static int id_a3 = 2131361955;
    public static int id_15d = 2131362141;
    public static int id_a4 = 2131361956;
    public static int id_15f = 2131362143;
    public static int id_ad = 2131361965;
    public static int id_160 = 2131362144;
    public static int id_b3 = 2131361971;
    public static int id_161 = 2131362145;
    public static int id_b6 = 2131361974;
    public static int id_162 = 2131362146;
    public static int id_b7 = 2131361975;
    public static int id_166 = 2131362150;
    public static int id_b8 = 2131361976;
    public static int id_172 = 2131362162;
}

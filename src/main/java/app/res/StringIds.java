package app.res;

import app.R;

/**
 * Resource ids; each field is named by the entry index (hex) of its id.
 */
public abstract class StringIds {
    /**
     * Fields are interleaved from three index ranges; the declaration order carries no meaning.
     */
    public static int string_1b = 2131755035;
    public static int string_e9 = 2131755241;
    /**
     * 0x17b is 379 and 0x1b is 27, so this value is 352 above string_1b.
     */
    public static int string_17b = 2131755387;
    public static int string_1c = 2131755036;
    public static int string_ec = 2131755244;
    public static int string_184 = 2131755396;
    public static int string_22 = 2131755042;
    public static int string_ed = 2131755245;
    public static int string_187 = 2131755399;
    public static int string_23 = 2131755043;
    public static int string_f1 = 2131755249;
    public static int string_189 = 2131755401;
    public static int string_36 = 2131755062;
    public static int string_f2 = 2131755250;
    public static int string_18c = 2131755404;
    public static int string_37 = 2131755063;
    public static int string_f5 = 2131755253;
    public static int string_18d = 2131755405;
    public static int string_38 = 2131755064;
    public static int string_f6 = 2131755254;
    public static int string_39 = 2131755065;
    public static int string_fa = 2131755258;
    public static int string_3a = 2131755066;
    public static int string_fb = 2131755259;
    public static int string_41 = 2131755073;
    public static int string_fe = 2131755262;
    public static int string_42 = 2131755074;
    public static int string_ff = 2131755263;
    public static int string_43 = 2131755075;
    public static int string_102 = 2131755266;
    public static int string_46 = 2131755078;
    public static int string_109 = 2131755273;
    public static int string_4e = 2131755086;
    public static int string_10f = 2131755279;
    public static int string_60 = 2131755104;
    public static int string_111 = 2131755281;
    public static int string_70 = 2131755120;
    public static int string_113 = 2131755283;
    public static int string_71 = 2131755121;
    public static int string_114 = 2131755284;
    public static int string_73 = 2131755123;
    public static int string_115 = 2131755285;
    public static int string_78 = 2131755128;
    public static int string_117 = 2131755287;
    public static int string_79 = 2131755129;
    public static int string_119 = 2131755289;
    public static int string_7a = 2131755130;
    public static int string_11a = 2131755290;
    public static int string_81 = 2131755137;
    public static int string_11f = 2131755295;
    public static int string_82 = 2131755138;
    public static int string_124 = 2131755300;
    public static int string_86 = 2131755142;
    public static int string_127 = 2131755303;
    public static int string_87 = 2131755143;
    public static int string_128 = 2131755304;
    public static int string_8c = 2131755148;
    public static int string_129 = 2131755305;
    public static int string_8e = 2131755150;
    public static int string_12a = 2131755306;
    public static int string_8f = 2131755151;
    public static int string_12c = 2131755308;
    public static int string_91 = 2131755153;
    public static int string_12d = 2131755309;
    public static int string_94 = 2131755156;
    public static int string_131 = 2131755313;
    public static int string_99 = 2131755161;
    public static int string_132 = 2131755314;
    public static int string_9e = 2131755166;
    public static int string_133 = 2131755315;
    public static int string_9f = 2131755167;
    public static int string_134 = 2131755316;
    public static int string_a0 = 2131755168;
    public static int string_135 = 2131755317;
    public static int string_a3 = 2131755171;
    public static int string_136 = 2131755318;
    public static int string_a5 = 2131755173;
    public static int string_137 = 2131755319;
    public static int string_a6 = 2131755174;
    public static int string_138 = 2131755320;
    public static int string_b8 = 2131755192;
    public static int string_13e = 2131755326;
    public static int string_ba = 2131755194;
    public static int string_141 = 2131755329;
    public static int string_bb = 2131755195;
    public static int string_144 = 2131755332;
    public static int string_c2 = 2131755202;
    public static int string_145 = 2131755333;
    public static int string_c3 = 2131755203;
    public static int string_146 = 2131755334;
    public static int string_c5 = 2131755205;
    public static int string_147 = 2131755335;
    public static int string_c6 = 2131755206;
    public static int string_148 = 2131755336;
    public static int string_c7 = 2131755207;
    public static int string_149 = 2131755337;
    public static int string_ca = 2131755210;
    public static int string_154 = 2131755348;
    public static int string_cb = 2131755211;
    public static int string_155 = 2131755349;
    public static int string_cc = 2131755212;
    public static int string_15b = 2131755355;
    public static int string_cd = 2131755213;
    public static int string_15f = 2131755359;
    public static int string_d9 = 2131755225;
    public static int string_16f = 2131755375;
    public static int string_df = 2131755231;
    public static int string_172 = 2131755378;
    public static int string_e2 = 2131755234;
    public static int string_17a = 2131755386;
    public static int defaultServerUrl = R.string.defaultServerUrl;
    public static int defaultTermId = R.string.defaultTermId;
    public static int defaultTermName = R.string.defaultTermName;
    public static int defaultFirm = R.string.defaultFirm;
    public static int defaultStatusTitle = R.string.defaultStatusTitle;
    public static int appName = R.string.appName;
    public static int noEmailClient = R.string.noEmailClient;
    public static int storageError = R.string.storageError;
    public static int goKeyLabel = R.string.goKeyLabel;
    public static int nextKeyLabel = R.string.nextKeyLabel;
    public static int sendKeyLabel = R.string.sendKeyLabel;
}

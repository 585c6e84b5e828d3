/*
 * Holds integer resource identifiers grouped by kind into nested classes, each a set of
 * compile-time constants with no behaviour. Every value shares the top byte 0x7f, and each nested
 * class has its own second byte: 01 for Attr, 02 Drawable, 03 Layout, 04 Raw, 05 Flag, 06 Config,
 * 07 Color, 08 Id, 09 Dimension, 0a Menu, 0b Text. Because of that byte, values from two different
 * classes never match. Styleable ties Attr to an ordered array, so that attrs[attrNIndex] equals
 * Attr.attrN for every attribute.
 */
package com.quameto.android.pyramidgolf;

/**
 * Declared final and holding only static nested classes, so every member is read as
 * ResourceIds.Kind.name and no instance state exists.
 */
public final class ResourceIds {
    /**
     * Sixteen entries whose low parts cover 0x00 to 0x0f once each, in an order unrelated to the
     * numeric suffixes; for example attr9 is 0x7f010000 and attr16 is 0x7f010001. Styleable.attrs
     * lists these same sixteen values sorted, so adding or changing one here needs a matching
     * change to attrs and to the index constants.
     */
    public static final class Attr {
		public static final int attr1 = 0x7f01000b;
		public static final int attr2 = 0x7f010003;
		public static final int attr3 = 0x7f010005;
		public static final int attr4 = 0x7f01000c;
		public static final int attr5 = 0x7f010002;
		public static final int attr6 = 0x7f010008;
		public static final int attr7 = 0x7f010004;
		public static final int attr8 = 0x7f01000d;
		public static final int attr9 = 0x7f010000;
		public static final int attr10 = 0x7f010006;
		public static final int attr11 = 0x7f01000a;
		public static final int attr12 = 0x7f010007;
		public static final int attr13 = 0x7f01000e;
		public static final int attr14 = 0x7f010009;
		public static final int attr15 = 0x7f01000f;
		public static final int attr16 = 0x7f010001;
	}
    /**
     * Eight entries with low parts 0 to 7, each used once; color3 holds the lowest, 0x7f070000,
     * and color7 the highest, 0x7f070007.
     */
    public static final class Color {
		public static final int color1 = 0x7f070006;
		public static final int color2 = 0x7f070004;
		public static final int color3 = 0x7f070000;
		public static final int color4 = 0x7f070003;
		public static final int color5 = 0x7f070005;
		public static final int color6 = 0x7f070002;
		public static final int color7 = 0x7f070007;
		public static final int color8 = 0x7f070001;
	}
    /**
     * Sixteen entries with low parts 0x00 to 0x0f, each used once; config4 is 0x7f060000 and
     * config9 is 0x7f06000f.
     */
    public static final class Config {
		public static final int config1 = 0x7f06000e;
		public static final int config2 = 0x7f060001;
		public static final int config3 = 0x7f060006;
		public static final int config4 = 0x7f060000;
		public static final int config5 = 0x7f060004;
		public static final int config6 = 0x7f060008;
		public static final int config7 = 0x7f06000c;
		public static final int config8 = 0x7f06000b;
		public static final int config9 = 0x7f06000f;
		public static final int config10 = 0x7f060002;
		public static final int config11 = 0x7f06000a;
		public static final int config12 = 0x7f060005;
		public static final int config13 = 0x7f060009;
		public static final int config14 = 0x7f060003;
		public static final int config15 = 0x7f060007;
		public static final int config16 = 0x7f06000d;
	}
    /**
     * Six entries with low parts 0 to 5, each used once; dimension1 is the lowest at 0x7f090000.
     */
    public static final class Dimension {
		public static final int dimension1 = 0x7f090000;
		public static final int dimension2 = 0x7f090004;
		public static final int dimension3 = 0x7f090003;
		public static final int dimension4 = 0x7f090005;
		public static final int dimension5 = 0x7f090001;
		public static final int dimension6 = 0x7f090002;
	}
    /**
     * Sixty-nine entries whose low parts cover 0x00 to 0x44 (0 to 68) exactly once each, so no two
     * names share a value; drawable29 is the lowest at 0x7f020000 and drawable15 the highest at
     * 0x7f020044.
     */
    public static final class Drawable {
		public static final int drawable1 = 0x7f02001a;
		public static final int drawable2 = 0x7f02002a;
		public static final int drawable3 = 0x7f020024;
		public static final int drawable4 = 0x7f02000f;
		public static final int drawable5 = 0x7f02001d;
		public static final int drawable6 = 0x7f02003a;
		public static final int drawable7 = 0x7f020028;
		public static final int drawable8 = 0x7f020018;
		public static final int drawable9 = 0x7f020037;
		public static final int drawable10 = 0x7f020027;
		public static final int drawable11 = 0x7f020026;
		public static final int drawable12 = 0x7f020011;
		public static final int drawable13 = 0x7f020005;
		public static final int drawable14 = 0x7f020003;
		public static final int drawable15 = 0x7f020044;
		public static final int drawable16 = 0x7f02000b;
		public static final int drawable17 = 0x7f020043;
		public static final int drawable18 = 0x7f02003d;
		public static final int drawable19 = 0x7f020010;
		public static final int drawable20 = 0x7f020008;
		public static final int drawable21 = 0x7f020009;
		public static final int drawable22 = 0x7f02003c;
		public static final int drawable23 = 0x7f02002d;
		public static final int drawable24 = 0x7f020014;
		public static final int drawable25 = 0x7f020040;
		public static final int drawable26 = 0x7f02000a;
		public static final int drawable27 = 0x7f02003f;
		public static final int drawable28 = 0x7f02001b;
		public static final int drawable29 = 0x7f020000;
		public static final int drawable30 = 0x7f020036;
		public static final int drawable31 = 0x7f020016;
		public static final int drawable32 = 0x7f02003e;
		public static final int drawable33 = 0x7f020035;
		public static final int drawable34 = 0x7f020042;
		public static final int drawable35 = 0x7f020034;
		public static final int drawable36 = 0x7f020033;
		public static final int drawable37 = 0x7f020032;
		public static final int drawable38 = 0x7f020019;
		public static final int drawable39 = 0x7f020025;
		public static final int drawable40 = 0x7f02000e;
		public static final int drawable41 = 0x7f020013;
		public static final int drawable42 = 0x7f02001f;
		public static final int drawable43 = 0x7f02000d;
		public static final int drawable44 = 0x7f02002e;
		public static final int drawable45 = 0x7f020001;
		public static final int drawable46 = 0x7f02000c;
		public static final int drawable47 = 0x7f02002c;
		public static final int drawable48 = 0x7f020029;
		public static final int drawable49 = 0x7f020012;
		public static final int drawable50 = 0x7f020015;
		public static final int drawable51 = 0x7f020030;
		public static final int drawable52 = 0x7f020021;
		public static final int drawable53 = 0x7f020006;
		public static final int drawable54 = 0x7f020017;
		public static final int drawable55 = 0x7f020039;
		public static final int drawable56 = 0x7f020022;
		public static final int drawable57 = 0x7f020020;
		public static final int drawable58 = 0x7f020041;
		public static final int drawable59 = 0x7f02002f;
		public static final int drawable60 = 0x7f02003b;
		public static final int drawable61 = 0x7f02001e;
		public static final int drawable62 = 0x7f020038;
		public static final int drawable63 = 0x7f020007;
		public static final int drawable64 = 0x7f020023;
		public static final int drawable65 = 0x7f02001c;
		public static final int drawable66 = 0x7f020002;
		public static final int drawable67 = 0x7f020031;
		public static final int drawable68 = 0x7f02002b;
		public static final int drawable69 = 0x7f020004;
	}
    /**
     * Eight entries with low parts 0 to 7, each used once; flag1 is 0x7f050000 and flag2 is
     * 0x7f050007.
     */
    public static final class Flag {
		public static final int flag1 = 0x7f050000;
		public static final int flag2 = 0x7f050007;
		public static final int flag3 = 0x7f050006;
		public static final int flag4 = 0x7f050002;
		public static final int flag5 = 0x7f050001;
		public static final int flag6 = 0x7f050004;
		public static final int flag7 = 0x7f050005;
		public static final int flag8 = 0x7f050003;
	}
    /**
     * Two hundred fifty-nine entries under second byte 08, with low parts from 0x000 in id95 up to
     * 0x102 in id104. The low part therefore runs past 0xff here, into the bits below the type
     * byte, while still leaving that byte at 08.
     */
    public static final class Id {
		public static final int id1 = 0x7f080023;
		public static final int id2 = 0x7f080012;
		public static final int id3 = 0x7f0800eb;
		public static final int id4 = 0x7f08004a;
		public static final int id5 = 0x7f08003c;
		public static final int id6 = 0x7f080074;
		public static final int id7 = 0x7f080071;
		public static final int id8 = 0x7f080092;
		public static final int id9 = 0x7f080028;
		public static final int id10 = 0x7f080044;
		public static final int id11 = 0x7f080078;
		public static final int id12 = 0x7f080002;
		public static final int id13 = 0x7f08004f;
		public static final int id14 = 0x7f08001d;
		public static final int id15 = 0x7f080018;
		public static final int id16 = 0x7f080046;
		public static final int id17 = 0x7f0800af;
		public static final int id18 = 0x7f080080;
		public static final int id19 = 0x7f08000c;
		public static final int id20 = 0x7f080010;
		public static final int id21 = 0x7f080058;
		public static final int id22 = 0x7f0800d1;
		public static final int id23 = 0x7f080069;
		public static final int id24 = 0x7f080037;
		public static final int id25 = 0x7f080061;
		public static final int id26 = 0x7f080016;
		public static final int id27 = 0x7f0800da;
		public static final int id28 = 0x7f080045;
		public static final int id29 = 0x7f0800b1;
		public static final int id30 = 0x7f080094;
		public static final int id31 = 0x7f0800a4;
		public static final int id32 = 0x7f080062;
		public static final int id33 = 0x7f08003e;
		public static final int id34 = 0x7f08004d;
		public static final int id35 = 0x7f080009;
		public static final int id36 = 0x7f080039;
		public static final int id37 = 0x7f08006f;
		public static final int id38 = 0x7f0800ad;
		public static final int id39 = 0x7f0800bb;
		public static final int id40 = 0x7f080005;
		public static final int id41 = 0x7f08006a;
		public static final int id42 = 0x7f0800c0;
		public static final int id43 = 0x7f0800b3;
		public static final int id44 = 0x7f08009a;
		public static final int id45 = 0x7f080091;
		public static final int id46 = 0x7f0800b5;
		public static final int id47 = 0x7f080011;
		public static final int id48 = 0x7f080057;
		public static final int id49 = 0x7f08008c;
		public static final int id50 = 0x7f0800d2;
		public static final int id51 = 0x7f0800d9;
		public static final int id52 = 0x7f080019;
		public static final int id53 = 0x7f0800d5;
		public static final int id54 = 0x7f0800c1;
		public static final int id55 = 0x7f0800ed;
		public static final int id56 = 0x7f08009f;
		public static final int id57 = 0x7f0800de;
		public static final int id58 = 0x7f0800f0;
		public static final int id59 = 0x7f08006c;
		public static final int id60 = 0x7f080099;
		public static final int id61 = 0x7f08005b;
		public static final int id62 = 0x7f0800e8;
		public static final int id63 = 0x7f0800db;
		public static final int id64 = 0x7f080027;
		public static final int id65 = 0x7f0800ba;
		public static final int id66 = 0x7f080025;
		public static final int id67 = 0x7f080041;
		public static final int id68 = 0x7f080050;
		public static final int id69 = 0x7f0800cc;
		public static final int id70 = 0x7f080073;
		public static final int id71 = 0x7f080049;
		public static final int id72 = 0x7f0800c5;
		public static final int id73 = 0x7f0800e5;
		public static final int id74 = 0x7f0800e7;
		public static final int id75 = 0x7f080020;
		public static final int id76 = 0x7f08000d;
		public static final int id77 = 0x7f080036;
		public static final int id78 = 0x7f0800d6;
		public static final int id79 = 0x7f0800b6;
		public static final int id80 = 0x7f0800ca;
		public static final int id81 = 0x7f0800e9;
		public static final int id82 = 0x7f0800b2;
		public static final int id83 = 0x7f08008a;
		public static final int id84 = 0x7f0800f3;
		public static final int id85 = 0x7f0800dc;
		public static final int id86 = 0x7f080040;
		public static final int id87 = 0x7f0800ce;
		public static final int id88 = 0x7f080014;
		public static final int id89 = 0x7f0800ef;
		public static final int id90 = 0x7f08004b;
		public static final int id91 = 0x7f080051;
		public static final int id92 = 0x7f080098;
		public static final int id93 = 0x7f0800f2;
		public static final int id94 = 0x7f08005c;
		public static final int id95 = 0x7f080000;
		public static final int id96 = 0x7f080101;
		public static final int id97 = 0x7f0800bf;
		public static final int id98 = 0x7f08008f;
		public static final int id99 = 0x7f080048;
		public static final int id100 = 0x7f0800a9;
		public static final int id101 = 0x7f080052;
		public static final int id102 = 0x7f0800cd;
		public static final int id103 = 0x7f080084;
		public static final int id104 = 0x7f080102;
		public static final int id105 = 0x7f0800a6;
		public static final int id106 = 0x7f080035;
		public static final int id107 = 0x7f080070;
		public static final int id108 = 0x7f080007;
		public static final int id109 = 0x7f0800f1;
		public static final int id110 = 0x7f08007b;
		public static final int id111 = 0x7f08009c;
		public static final int id112 = 0x7f080032;
		public static final int id113 = 0x7f080024;
		public static final int id114 = 0x7f080033;
		public static final int id115 = 0x7f08002f;
		public static final int id116 = 0x7f080053;
		public static final int id117 = 0x7f0800c3;
		public static final int id118 = 0x7f0800b8;
		public static final int id119 = 0x7f080066;
		public static final int id120 = 0x7f0800a0;
		public static final int id121 = 0x7f080030;
		public static final int id122 = 0x7f08007c;
		public static final int id123 = 0x7f080077;
		public static final int id124 = 0x7f080100;
		public static final int id125 = 0x7f08008b;
		public static final int id126 = 0x7f080063;
		public static final int id127 = 0x7f080065;
		public static final int id128 = 0x7f08002a;
		public static final int id129 = 0x7f080017;
		public static final int id130 = 0x7f0800a7;
		public static final int id131 = 0x7f08003f;
		public static final int id132 = 0x7f0800e3;
		public static final int id133 = 0x7f080054;
		public static final int id134 = 0x7f0800c9;
		public static final int id135 = 0x7f0800d8;
		public static final int id136 = 0x7f0800bc;
		public static final int id137 = 0x7f080015;
		public static final int id138 = 0x7f080013;
		public static final int id139 = 0x7f080086;
		public static final int id140 = 0x7f0800e0;
		public static final int id141 = 0x7f08003a;
		public static final int id142 = 0x7f080087;
		public static final int id143 = 0x7f080083;
		public static final int id144 = 0x7f08007e;
		public static final int id145 = 0x7f080043;
		public static final int id146 = 0x7f08007d;
		public static final int id147 = 0x7f0800b7;
		public static final int id148 = 0x7f08006d;
		public static final int id149 = 0x7f080004;
		public static final int id150 = 0x7f08002d;
		public static final int id151 = 0x7f08009d;
		public static final int id152 = 0x7f08007a;
		public static final int id153 = 0x7f08002c;
		public static final int id154 = 0x7f080021;
		public static final int id155 = 0x7f080001;
		public static final int id156 = 0x7f08004e;
		public static final int id157 = 0x7f08001e;
		public static final int id158 = 0x7f080042;
		public static final int id159 = 0x7f0800e2;
		public static final int id160 = 0x7f080031;
		public static final int id161 = 0x7f0800e6;
		public static final int id162 = 0x7f0800ee;
		public static final int id163 = 0x7f08009b;
		public static final int id164 = 0x7f0800c4;
		public static final int id165 = 0x7f08003d;
		public static final int id166 = 0x7f0800b0;
		public static final int id167 = 0x7f08000f;
		public static final int id168 = 0x7f08001a;
		public static final int id169 = 0x7f080085;
		public static final int id170 = 0x7f0800c8;
		public static final int id171 = 0x7f0800b4;
		public static final int id172 = 0x7f0800e4;
		public static final int id173 = 0x7f080064;
		public static final int id174 = 0x7f0800c6;
		public static final int id175 = 0x7f0800c2;
		public static final int id176 = 0x7f0800df;
		public static final int id177 = 0x7f0800e1;
		public static final int id178 = 0x7f08006b;
		public static final int id179 = 0x7f0800cb;
		public static final int id180 = 0x7f080090;
		public static final int id181 = 0x7f080022;
		public static final int id182 = 0x7f08008e;
		public static final int id183 = 0x7f08002b;
		public static final int id184 = 0x7f08005e;
		public static final int id185 = 0x7f080029;
		public static final int id186 = 0x7f080068;
		public static final int id187 = 0x7f080047;
		public static final int id188 = 0x7f08007f;
		public static final int id189 = 0x7f080026;
		public static final int id190 = 0x7f080034;
		public static final int id191 = 0x7f080076;
		public static final int id192 = 0x7f0800d4;
		public static final int id193 = 0x7f080006;
		public static final int id194 = 0x7f080097;
		public static final int id195 = 0x7f080056;
		public static final int id196 = 0x7f080059;
		public static final int id197 = 0x7f080060;
		public static final int id198 = 0x7f080095;
		public static final int id199 = 0x7f08009e;
		public static final int id200 = 0x7f0800f4;
		public static final int id201 = 0x7f0800ac;
		public static final int id202 = 0x7f0800d0;
		public static final int id203 = 0x7f080008;
		public static final int id204 = 0x7f0800a2;
		public static final int id205 = 0x7f08005f;
		public static final int id206 = 0x7f080067;
		public static final int id207 = 0x7f0800dd;
		public static final int id208 = 0x7f08003b;
		public static final int id209 = 0x7f0800d3;
		public static final int id210 = 0x7f0800ff;
		public static final int id211 = 0x7f080079;
		public static final int id212 = 0x7f0800fe;
		public static final int id213 = 0x7f08001b;
		public static final int id214 = 0x7f080093;
		public static final int id215 = 0x7f0800fd;
		public static final int id216 = 0x7f0800fc;
		public static final int id217 = 0x7f08001f;
		public static final int id218 = 0x7f0800fb;
		public static final int id219 = 0x7f080072;
		public static final int id220 = 0x7f0800fa;
		public static final int id221 = 0x7f0800f9;
		public static final int id222 = 0x7f0800f8;
		public static final int id223 = 0x7f0800f7;
		public static final int id224 = 0x7f08005d;
		public static final int id225 = 0x7f08001c;
		public static final int id226 = 0x7f0800f6;
		public static final int id227 = 0x7f0800a3;
		public static final int id228 = 0x7f0800be;
		public static final int id229 = 0x7f0800f5;
		public static final int id230 = 0x7f0800ec;
		public static final int id231 = 0x7f0800ae;
		public static final int id232 = 0x7f080096;
		public static final int id233 = 0x7f080055;
		public static final int id234 = 0x7f0800cf;
		public static final int id235 = 0x7f0800a1;
		public static final int id236 = 0x7f08000a;
		public static final int id237 = 0x7f0800a5;
		public static final int id238 = 0x7f0800a8;
		public static final int id239 = 0x7f0800aa;
		public static final int id240 = 0x7f080075;
		public static final int id241 = 0x7f080082;
		public static final int id242 = 0x7f0800bd;
		public static final int id243 = 0x7f080089;
		public static final int id244 = 0x7f0800b9;
		public static final int id245 = 0x7f08000e;
		public static final int id246 = 0x7f08002e;
		public static final int id247 = 0x7f0800ab;
		public static final int id248 = 0x7f08004c;
		public static final int id249 = 0x7f080081;
		public static final int id250 = 0x7f080038;
		public static final int id251 = 0x7f080088;
		public static final int id252 = 0x7f0800d7;
		public static final int id253 = 0x7f08000b;
		public static final int id254 = 0x7f08008d;
		public static final int id255 = 0x7f0800c7;
		public static final int id256 = 0x7f08006e;
		public static final int id257 = 0x7f08005a;
		public static final int id258 = 0x7f0800ea;
		public static final int id259 = 0x7f080003;
	}
    /**
     * Twenty-two entries with low parts 0x00 to 0x15 (0 to 21), each used once; layout15 is
     * 0x7f030000 and layout7 is 0x7f030015.
     */
    public static final class Layout {
		public static final int layout1 = 0x7f030002;
		public static final int layout2 = 0x7f030007;
		public static final int layout3 = 0x7f030012;
		public static final int layout4 = 0x7f03000e;
		public static final int layout5 = 0x7f030005;
		public static final int layout6 = 0x7f03000b;
		public static final int layout7 = 0x7f030015;
		public static final int layout8 = 0x7f030011;
		public static final int layout9 = 0x7f030009;
		public static final int layout10 = 0x7f03000c;
		public static final int layout11 = 0x7f030014;
		public static final int layout12 = 0x7f030008;
		public static final int layout13 = 0x7f03000a;
		public static final int layout14 = 0x7f030001;
		public static final int layout15 = 0x7f030000;
		public static final int layout16 = 0x7f030003;
		public static final int layout17 = 0x7f03000d;
		public static final int layout18 = 0x7f030006;
		public static final int layout19 = 0x7f03000f;
		public static final int layout20 = 0x7f030013;
		public static final int layout21 = 0x7f030004;
		public static final int layout22 = 0x7f030010;
	}
    /**
     * Five entries with low parts 0 to 4, each used once; menu2 is 0x7f0a0000.
     */
    public static final class Menu {
		public static final int menu1 = 0x7f0a0002;
		public static final int menu2 = 0x7f0a0000;
		public static final int menu3 = 0x7f0a0001;
		public static final int menu4 = 0x7f0a0003;
		public static final int menu5 = 0x7f0a0004;
	}
    /**
     * Four entries with low parts 0 to 3, each used once; raw3 is 0x7f040000 and raw2 is
     * 0x7f040003.
     */
    public static final class Raw {
		public static final int raw1 = 0x7f040002;
		public static final int raw2 = 0x7f040003;
		public static final int raw3 = 0x7f040000;
		public static final int raw4 = 0x7f040001;
	}
    // Indices into attrs for each attribute of the styleable
    public static final class Styleable {
		/**
		 * attrs[2] is 0x7f010002, the value of Attr.attr5.
		 */
		public static final int attr5Index = 2;
		/**
		 * attrs[14] is 0x7f01000e, the value of Attr.attr13.
		 */
		public static final int attr13Index = 14;
		/**
		 * attrs[9] is 0x7f010009, the value of Attr.attr14.
		 */
		public static final int attr14Index = 9;
		/**
		 * attrs[10] is 0x7f01000a, the value of Attr.attr11.
		 */
		public static final int attr11Index = 10;
		/**
		 * attrs[13] is 0x7f01000d, the value of Attr.attr8.
		 */
		public static final int attr8Index = 13;
		/**
		 * attrs[1] is 0x7f010001, the value of Attr.attr16.
		 */
		public static final int attr16Index = 1;
		/**
		 * attrs[7] is 0x7f010007, the value of Attr.attr12.
		 */
		public static final int attr12Index = 7;
		/**
		 * attrs[4] is 0x7f010004, the value of Attr.attr7.
		 */
		public static final int attr7Index = 4;
		/**
		 * attrs[6] is 0x7f010006, the value of Attr.attr10.
		 */
		public static final int attr10Index = 6;
		/**
		 * attrs[5] is 0x7f010005, the value of Attr.attr3.
		 */
		public static final int attr3Index = 5;
		/**
		 * attrs[0] is 0x7f010000, the value of Attr.attr9.
		 */
		public static final int attr9Index = 0;
		/**
		 * attrs[8] is 0x7f010008, the value of Attr.attr6.
		 */
		public static final int attr6Index = 8;
		/**
		 * attrs[3] is 0x7f010003, the value of Attr.attr2.
		 */
		public static final int attr2Index = 3;
		/**
		 * attrs[11] is 0x7f01000b, the value of Attr.attr1.
		 */
		public static final int attr1Index = 11;
		/**
		 * attrs[15] is 0x7f01000f, the value of Attr.attr15.
		 */
		public static final int attr15Index = 15;
		/**
		 * attrs[12] is 0x7f01000c, the value of Attr.attr4.
		 */
		public static final int attr4Index = 12;
		/**
		 * The sixteen Attr values in ascending order with step one, so the entry at position i has
		 * low part i. Every index constant above depends on this order; inserting or reordering an
		 * entry shifts the positions and breaks each attrNIndex after it.
		 */
		public static final int[] attrs = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
				0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
				0x7f01000e, 0x7f01000f};
	}
    /**
     * Eighty entries whose low parts cover 0x00 to 0x4f exactly once each; text22 is the lowest at
     * 0x7f0b0000 and text56 the highest at 0x7f0b004f.
     */
    public static final class Text {
		public static final int text1 = 0x7f0b0021;
		public static final int text2 = 0x7f0b004c;
		public static final int text3 = 0x7f0b0038;
		public static final int text4 = 0x7f0b001c;
		public static final int text5 = 0x7f0b0025;
		public static final int text6 = 0x7f0b001e;
		public static final int text7 = 0x7f0b0015;
		public static final int text8 = 0x7f0b0011;
		public static final int text9 = 0x7f0b0037;
		public static final int text10 = 0x7f0b0030;
		public static final int text11 = 0x7f0b0020;
		public static final int text12 = 0x7f0b0028;
		public static final int text13 = 0x7f0b004a;
		public static final int text14 = 0x7f0b000f;
		public static final int text15 = 0x7f0b0047;
		public static final int text16 = 0x7f0b004b;
		public static final int text17 = 0x7f0b0029;
		public static final int text18 = 0x7f0b0022;
		public static final int text19 = 0x7f0b001f;
		public static final int text20 = 0x7f0b002a;
		public static final int text21 = 0x7f0b004e;
		public static final int text22 = 0x7f0b0000;
		public static final int text23 = 0x7f0b001b;
		public static final int text24 = 0x7f0b0019;
		public static final int text25 = 0x7f0b001d;
		public static final int text26 = 0x7f0b003f;
		public static final int text27 = 0x7f0b0014;
		public static final int text28 = 0x7f0b002c;
		public static final int text29 = 0x7f0b0035;
		public static final int text30 = 0x7f0b0003;
		public static final int text31 = 0x7f0b0002;
		public static final int text32 = 0x7f0b000c;
		public static final int text33 = 0x7f0b001a;
		public static final int text34 = 0x7f0b003e;
		public static final int text35 = 0x7f0b0027;
		public static final int text36 = 0x7f0b0018;
		public static final int text37 = 0x7f0b0010;
		public static final int text38 = 0x7f0b0013;
		public static final int text39 = 0x7f0b0040;
		public static final int text40 = 0x7f0b0016;
		public static final int text41 = 0x7f0b0007;
		public static final int text42 = 0x7f0b0024;
		public static final int text43 = 0x7f0b000a;
		public static final int text44 = 0x7f0b000e;
		public static final int text45 = 0x7f0b002d;
		public static final int text46 = 0x7f0b003c;
		public static final int text47 = 0x7f0b003b;
		public static final int text48 = 0x7f0b0036;
		public static final int text49 = 0x7f0b0046;
		public static final int text50 = 0x7f0b004d;
		public static final int text51 = 0x7f0b002e;
		public static final int text52 = 0x7f0b0026;
		public static final int text53 = 0x7f0b000b;
		public static final int text54 = 0x7f0b0044;
		public static final int text55 = 0x7f0b0043;
		public static final int text56 = 0x7f0b004f;
		public static final int text57 = 0x7f0b0042;
		public static final int text58 = 0x7f0b0005;
		public static final int text59 = 0x7f0b002b;
		public static final int text60 = 0x7f0b0039;
		public static final int text61 = 0x7f0b0032;
		public static final int text62 = 0x7f0b0008;
		public static final int text63 = 0x7f0b0006;
		public static final int text64 = 0x7f0b0017;
		public static final int text65 = 0x7f0b0048;
		public static final int text66 = 0x7f0b0001;
		public static final int text67 = 0x7f0b000d;
		public static final int text68 = 0x7f0b0012;
		public static final int text69 = 0x7f0b0034;
		public static final int text70 = 0x7f0b0033;
		public static final int text71 = 0x7f0b0031;
		public static final int text72 = 0x7f0b0023;
		public static final int text73 = 0x7f0b003d;
		public static final int text74 = 0x7f0b0049;
		public static final int text75 = 0x7f0b002f;
		public static final int text76 = 0x7f0b0045;
		public static final int text77 = 0x7f0b0009;
		public static final int text78 = 0x7f0b0041;
		public static final int text79 = 0x7f0b0004;
		public static final int text80 = 0x7f0b003a;
	}
}

package com.teldavex.core;

public final class R {
	private R() {}

	public static final class attr {
		private attr() {}
		public static int anchor_bg_color=0x7f010030;
		public static int anchor_bg_radius=0x7f010031;
		public static int anchor_color=0x7f010032;
		public static int anchor_radius=0x7f010033;
		public static int bar_width=0x7f01005a;
		public static int bg_color=0x7f01006a;
		public static int circle_height=0x7f0100ca;
		public static int circle_width=0x7f0100cb;
		public static int dash_gap=0x7f010150;
		public static int dash_length=0x7f010151;
		public static int dash_thickness=0x7f010152;
		public static int divider_color=0x7f01016b;
		public static int divider_orientation=0x7f01016c;
		public static int progress=0x7f010374;
		public static int progress_color=0x7f010377;
		public static int progress_color1=0x7f010378;
		public static int progress_color2=0x7f010379;
		public static int progress_color3=0x7f01037a;
		public static int progress_max=0x7f01037b;
		public static int start_angle=0x7f0103dd;
		public static int sweep_angle=0x7f0103fb;
	}

	public static final class color {
		private color() {}
		public static int black=0x7f050021;
		public static int black_alpha_0=0x7f050022;
		public static int black_alpha_10=0x7f050023;
		public static int black_alpha_20=0x7f050024;
		public static int black_alpha_30=0x7f050025;
		public static int black_alpha_40=0x7f050026;
		public static int black_alpha_50=0x7f050027;
		public static int black_alpha_60=0x7f050028;
		public static int black_alpha_70=0x7f050029;
		public static int black_alpha_80=0x7f05002a;
		public static int black_alpha_90=0x7f05002b;
		public static int common_bg=0x7f050039;
		public static int common_divider=0x7f05003a;
		public static int desc_textColor=0x7f05003b;
		public static int gary=0x7f05006f;
		public static int item_select_bg=0x7f050075;
		public static int item_unselect_bg=0x7f050076;
		public static int main_textColor=0x7f0501c6;
		public static int navi_textColor=0x7f050286;
		public static int red=0x7f050292;
		public static int subject=0x7f05029e;
		public static int subject_alpha_50=0x7f05029f;
		public static int title_textColor=0x7f0502a8;
		public static int toast_bg=0x7f0502a9;
		public static int transparent=0x7f0502ad;
		public static int white=0x7f0502c3;
		public static int white_alpha_0=0x7f0502c4;
		public static int white_alpha_10=0x7f0502c5;
		public static int white_alpha_20=0x7f0502c6;
		public static int white_alpha_30=0x7f0502c7;
		public static int white_alpha_40=0x7f0502c8;
		public static int white_alpha_50=0x7f0502c9;
		public static int white_alpha_60=0x7f0502ca;
		public static int white_alpha_70=0x7f0502cb;
		public static int white_alpha_80=0x7f0502cc;
		public static int white_alpha_90=0x7f0502cd;
	}

	public static final class dimen {
		private dimen() {}
		public static int dp_0=0x7f060090;
		public static int dp_0_1=0x7f060091;
		public static int dp_0_5=0x7f060092;
		public static int dp_1=0x7f060093;
		public static int dp_10=0x7f060094;
		public static int dp_100=0x7f060095;
		public static int dp_101=0x7f060096;
		public static int dp_102=0x7f060097;
		public static int dp_103=0x7f060098;
		public static int dp_104=0x7f060099;
		public static int dp_105=0x7f06009a;
		public static int dp_106=0x7f06009b;
		public static int dp_107=0x7f06009c;
		public static int dp_108=0x7f06009d;
		public static int dp_109=0x7f06009e;
		public static int dp_11=0x7f06009f;
		public static int dp_110=0x7f0600a0;
		public static int dp_111=0x7f0600a1;
		public static int dp_112=0x7f0600a2;
		public static int dp_113=0x7f0600a3;
		public static int dp_114=0x7f0600a4;
		public static int dp_115=0x7f0600a5;
		public static int dp_116=0x7f0600a6;
		public static int dp_117=0x7f0600a7;
		public static int dp_118=0x7f0600a8;
		public static int dp_119=0x7f0600a9;
		public static int dp_12=0x7f0600aa;
		public static int dp_120=0x7f0600ab;
		public static int dp_121=0x7f0600ac;
		public static int dp_122=0x7f0600ad;
		public static int dp_123=0x7f0600ae;
		public static int dp_124=0x7f0600af;
		public static int dp_125=0x7f0600b0;
		public static int dp_126=0x7f0600b1;
		public static int dp_127=0x7f0600b2;
		public static int dp_128=0x7f0600b3;
		public static int dp_129=0x7f0600b4;
		public static int dp_13=0x7f0600b5;
		public static int dp_130=0x7f0600b6;
		public static int dp_131=0x7f0600b7;
		public static int dp_132=0x7f0600b8;
		public static int dp_133=0x7f0600b9;
		public static int dp_134=0x7f0600ba;
		public static int dp_135=0x7f0600bb;
		public static int dp_136=0x7f0600bc;
		public static int dp_137=0x7f0600bd;
		public static int dp_138=0x7f0600be;
		public static int dp_139=0x7f0600bf;
		public static int dp_14=0x7f0600c0;
		public static int dp_140=0x7f0600c1;
		public static int dp_141=0x7f0600c2;
		public static int dp_142=0x7f0600c3;
		public static int dp_143=0x7f0600c4;
		public static int dp_144=0x7f0600c5;
		public static int dp_145=0x7f0600c6;
		public static int dp_146=0x7f0600c7;
		public static int dp_147=0x7f0600c8;
		public static int dp_148=0x7f0600c9;
		public static int dp_149=0x7f0600ca;
		public static int dp_15=0x7f0600cb;
		public static int dp_150=0x7f0600cc;
		public static int dp_151=0x7f0600cd;
		public static int dp_152=0x7f0600ce;
		public static int dp_153=0x7f0600cf;
		public static int dp_154=0x7f0600d0;
		public static int dp_155=0x7f0600d1;
		public static int dp_156=0x7f0600d2;
		public static int dp_157=0x7f0600d3;
		public static int dp_158=0x7f0600d4;
		public static int dp_159=0x7f0600d5;
		public static int dp_16=0x7f0600d6;
		public static int dp_160=0x7f0600d7;
		public static int dp_161=0x7f0600d8;
		public static int dp_162=0x7f0600d9;
		public static int dp_163=0x7f0600da;
		public static int dp_164=0x7f0600db;
		public static int dp_165=0x7f0600dc;
		public static int dp_166=0x7f0600dd;
		public static int dp_167=0x7f0600de;
		public static int dp_168=0x7f0600df;
		public static int dp_169=0x7f0600e0;
		public static int dp_17=0x7f0600e1;
		public static int dp_170=0x7f0600e2;
		public static int dp_171=0x7f0600e3;
		public static int dp_172=0x7f0600e4;
		public static int dp_173=0x7f0600e5;
		public static int dp_174=0x7f0600e6;
		public static int dp_175=0x7f0600e7;
		public static int dp_176=0x7f0600e8;
		public static int dp_177=0x7f0600e9;
		public static int dp_178=0x7f0600ea;
		public static int dp_179=0x7f0600eb;
		public static int dp_18=0x7f0600ec;
		public static int dp_180=0x7f0600ed;
		public static int dp_181=0x7f0600ee;
		public static int dp_182=0x7f0600ef;
		public static int dp_183=0x7f0600f0;
		public static int dp_184=0x7f0600f1;
		public static int dp_185=0x7f0600f2;
		public static int dp_186=0x7f0600f3;
		public static int dp_187=0x7f0600f4;
		public static int dp_188=0x7f0600f5;
		public static int dp_189=0x7f0600f6;
		public static int dp_19=0x7f0600f7;
		public static int dp_190=0x7f0600f8;
		public static int dp_191=0x7f0600f9;
		public static int dp_192=0x7f0600fa;
		public static int dp_193=0x7f0600fb;
		public static int dp_194=0x7f0600fc;
		public static int dp_195=0x7f0600fd;
		public static int dp_196=0x7f0600fe;
		public static int dp_197=0x7f0600ff;
		public static int dp_198=0x7f060100;
		public static int dp_199=0x7f060101;
		public static int dp_1_5=0x7f060102;
		public static int dp_2=0x7f060103;
		public static int dp_20=0x7f060104;
		public static int dp_200=0x7f060105;
		public static int dp_21=0x7f060106;
		public static int dp_210=0x7f060107;
		public static int dp_215=0x7f060108;
		public static int dp_22=0x7f060109;
		public static int dp_220=0x7f06010a;
		public static int dp_23=0x7f06010b;
		public static int dp_230=0x7f06010c;
		public static int dp_238=0x7f06010d;
		public static int dp_24=0x7f06010e;
		public static int dp_240=0x7f06010f;
		public static int dp_25=0x7f060110;
		public static int dp_250=0x7f060111;
		public static int dp_26=0x7f060112;
		public static int dp_260=0x7f060113;
		public static int dp_263=0x7f060114;
		public static int dp_27=0x7f060115;
		public static int dp_270=0x7f060116;
		public static int dp_28=0x7f060117;
		public static int dp_280=0x7f060118;
		public static int dp_29=0x7f060119;
		public static int dp_290=0x7f06011a;
		public static int dp_2_5=0x7f06011b;
		public static int dp_3=0x7f06011c;
		public static int dp_30=0x7f06011d;
		public static int dp_300=0x7f06011e;
		public static int dp_31=0x7f06011f;
		public static int dp_32=0x7f060120;
		public static int dp_33=0x7f060121;
		public static int dp_34=0x7f060122;
		public static int dp_340=0x7f060123;
		public static int dp_35=0x7f060124;
		public static int dp_36=0x7f060125;
		public static int dp_37=0x7f060126;
		public static int dp_38=0x7f060127;
		public static int dp_39=0x7f060128;
		public static int dp_3_5=0x7f060129;
		public static int dp_4=0x7f06012a;
		public static int dp_40=0x7f06012b;
		public static int dp_400=0x7f06012c;
		public static int dp_41=0x7f06012d;
		public static int dp_42=0x7f06012e;
		public static int dp_420=0x7f06012f;
		public static int dp_43=0x7f060130;
		public static int dp_44=0x7f060131;
		public static int dp_45=0x7f060132;
		public static int dp_450=0x7f060133;
		public static int dp_46=0x7f060134;
		public static int dp_460=0x7f060135;
		public static int dp_47=0x7f060136;
		public static int dp_48=0x7f060137;
		public static int dp_49=0x7f060138;
		public static int dp_4_5=0x7f060139;
		public static int dp_5=0x7f06013a;
		public static int dp_50=0x7f06013b;
		public static int dp_500=0x7f06013c;
		public static int dp_51=0x7f06013d;
		public static int dp_52=0x7f06013e;
		public static int dp_53=0x7f06013f;
		public static int dp_54=0x7f060140;
		public static int dp_55=0x7f060141;
		public static int dp_56=0x7f060142;
		public static int dp_57=0x7f060143;
		public static int dp_58=0x7f060144;
		public static int dp_59=0x7f060145;
		public static int dp_6=0x7f060146;
		public static int dp_60=0x7f060147;
		public static int dp_61=0x7f060148;
		public static int dp_62=0x7f060149;
		public static int dp_63=0x7f06014a;
		public static int dp_64=0x7f06014b;
		public static int dp_65=0x7f06014c;
		public static int dp_66=0x7f06014d;
		public static int dp_67=0x7f06014e;
		public static int dp_68=0x7f06014f;
		public static int dp_69=0x7f060150;
		public static int dp_7=0x7f060151;
		public static int dp_70=0x7f060152;
		public static int dp_71=0x7f060153;
		public static int dp_72=0x7f060154;
		public static int dp_73=0x7f060155;
		public static int dp_74=0x7f060156;
		public static int dp_75=0x7f060157;
		public static int dp_76=0x7f060158;
		public static int dp_77=0x7f060159;
		public static int dp_78=0x7f06015a;
		public static int dp_79=0x7f06015b;
		public static int dp_8=0x7f06015c;
		public static int dp_80=0x7f06015d;
		public static int dp_81=0x7f06015e;
		public static int dp_82=0x7f06015f;
		public static int dp_83=0x7f060160;
		public static int dp_84=0x7f060161;
		public static int dp_85=0x7f060162;
		public static int dp_86=0x7f060163;
		public static int dp_87=0x7f060164;
		public static int dp_88=0x7f060165;
		public static int dp_89=0x7f060166;
		public static int dp_9=0x7f060167;
		public static int dp_90=0x7f060168;
		public static int dp_91=0x7f060169;
		public static int dp_92=0x7f06016a;
		public static int dp_93=0x7f06016b;
		public static int dp_94=0x7f06016c;
		public static int dp_95=0x7f06016d;
		public static int dp_96=0x7f06016e;
		public static int dp_97=0x7f06016f;
		public static int dp_98=0x7f060170;
		public static int dp_99=0x7f060171;
		public static int sp_10=0x7f06039c;
		public static int sp_11=0x7f06039d;
		public static int sp_12=0x7f06039e;
		public static int sp_13=0x7f06039f;
		public static int sp_14=0x7f0603a0;
		public static int sp_15=0x7f0603a1;
		public static int sp_16=0x7f0603a2;
		public static int sp_17=0x7f0603a3;
		public static int sp_18=0x7f0603a4;
		public static int sp_19=0x7f0603a5;
		public static int sp_20=0x7f0603a6;
		public static int sp_21=0x7f0603a7;
		public static int sp_22=0x7f0603a8;
		public static int sp_23=0x7f0603a9;
		public static int sp_24=0x7f0603aa;
		public static int sp_25=0x7f0603ab;
		public static int sp_26=0x7f0603ac;
		public static int sp_27=0x7f0603ad;
		public static int sp_28=0x7f0603ae;
		public static int sp_29=0x7f0603af;
		public static int sp_30=0x7f0603b0;
		public static int sp_31=0x7f0603b1;
		public static int sp_32=0x7f0603b2;
		public static int sp_34=0x7f0603b3;
		public static int sp_36=0x7f0603b4;
		public static int sp_38=0x7f0603b5;
		public static int sp_40=0x7f0603b6;
		public static int sp_42=0x7f0603b7;
		public static int sp_48=0x7f0603b8;
		public static int sp_58=0x7f0603b9;
		public static int sp_6=0x7f0603ba;
		public static int sp_60=0x7f0603bb;
		public static int sp_7=0x7f0603bc;
		public static int sp_8=0x7f0603bd;
		public static int sp_80=0x7f0603be;
		public static int sp_88=0x7f0603bf;
		public static int sp_9=0x7f0603c0;
	}

	public static final class drawable {
		private drawable() {}
		public static int icon_add=0x7f070092;
		public static int icon_arrow=0x7f070095;
		public static int icon_back=0x7f070096;
		public static int icon_close=0x7f07009b;
		public static int icon_close_circle=0x7f07009c;
		public static int icon_item_selected=0x7f0700a4;
		public static int icon_item_unselected=0x7f0700a5;
		public static int icon_loading=0x7f0700a6;
		public static int icon_logo=0x7f0700a8;
		public static int icon_right=0x7f0700b2;
		public static int progress_bg_subject=0x7f070122;
		public static int selector_checkbox_common=0x7f07012e;
		public static int selector_item_common=0x7f070133;
		public static int shape_bg_common_btn=0x7f070134;
		public static int shape_bg_common_negative=0x7f070135;
		public static int shape_bg_custom_toast=0x7f070137;
		public static int shape_corner_20_top_left_right_solid_white=0x7f07014a;
		public static int shape_corners_10_solid_white=0x7f07014b;
		public static int shape_corners_15_solid_white=0x7f07014c;
		public static int shape_corners_20_solid_white=0x7f07014d;
		public static int shape_corners_25_solid_white=0x7f07014e;
		public static int shape_corners_30_solid_white=0x7f07014f;
		public static int shape_corners_5_solid_white=0x7f070150;
		public static int shape_oval_radius_20_solid_white=0x7f070152;
		public static int shape_oval_radius_8_solid_black=0x7f070153;
		public static int shape_ring_4_solid_red=0x7f070154;
	}

	public static final class id {
		private id() {}
		public static int cl_container=0x7f080084;
		public static int cl_goto=0x7f080089;
		public static int horizontal=0x7f080102;
		public static int iv_back=0x7f080115;
		public static int iv_close=0x7f080117;
		public static int iv_icon=0x7f080119;
		public static int iv_loading_image=0x7f08011a;
		public static int iv_state=0x7f080123;
		public static int iv_vip=0x7f080126;
		public static int ll_bottom=0x7f080136;
		public static int progress=0x7f0801a9;
		public static int tv_action=0x7f08026b;
		public static int tv_content=0x7f080277;
		public static int tv_goto=0x7f08028a;
		public static int tv_hint=0x7f08028b;
		public static int tv_loading_text=0x7f08028f;
		public static int tv_menu=0x7f080291;
		public static int tv_negative=0x7f080294;
		public static int tv_positive=0x7f08029b;
		public static int tv_state=0x7f0802b1;
		public static int tv_title=0x7f0802b7;
		public static int vertical=0x7f0802c8;
		public static int view_empty=0x7f0802cd;
		public static int view_title=0x7f0802e0;
		public static int wv_content=0x7f0802f6;
	}

	public static final class layout {
		private layout() {}
		public static int activity_web=0x7f0b002a;
		public static int dialog_alter=0x7f0b003c;
		public static int dialog_loading=0x7f0b003d;
		public static int view_common_footer=0x7f0b009d;
		public static int view_common_title=0x7f0b009e;
		public static int view_custom_toast=0x7f0b00a0;
		public static int view_empty_layout=0x7f0b00a2;
	}

	public static final class string {
		private string() {}
		public static int appbar_adaptive_behavior=0x7f100038;
		public static int login_oneKey_login=0x7f100083;
		public static int login_select_type=0x7f100085;
	}

	public static final class style {
		private style() {}
		public static int Dialog_Common=0x7f110121;
	}

	public static final class styleable {
		private styleable() {}
		public static int[] CircleBarView ={ 0x7f010030
		, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f01005a , 0x7f01006a
		, 0x7f0100ca, 0x7f0100cb, 0x7f010374, 0x7f010377 , 0x7f010378
		, 0x7f010379, 0x7f01037a, 0x7f01037b, 0x7f0103dd , 0x7f0103fb
		};
		public static int CircleBarView_anchor_bg_color = 0;
		public static int CircleBarView_anchor_bg_radius = 1;
		public static int CircleBarView_anchor_color = 2;
		public static int CircleBarView_anchor_radius = 3;
		public static int CircleBarView_bar_width = 4;
		public static int CircleBarView_bg_color = 5;
		public static int CircleBarView_circle_height = 6;
		public static int CircleBarView_circle_width = 7;
		public static int CircleBarView_progress = 8;
		public static int CircleBarView_progress_color = 9;
		public static int CircleBarView_progress_color1 = 10;
		public static int CircleBarView_progress_color2 = 11;
		public static int CircleBarView_progress_color3 = 12;
		public static int CircleBarView_progress_max = 13;
		public static int CircleBarView_start_angle = 14;
		public static int CircleBarView_sweep_angle = 15;
		public static int[] DividerView ={ 0x7f010150
		, 0x7f010151, 0x7f010152, 0x7f01016b, 0x7f01016c
		};
		public static int DividerView_dash_gap = 0;
		public static int DividerView_dash_length = 1;
		public static int DividerView_dash_thickness = 2;
		public static int DividerView_divider_color = 3;
		public static int DividerView_divider_orientation = 4;
	}

	public static final class xml {
		private xml() {}
		public static int file_provider_path=0x7f130002;
	}
}

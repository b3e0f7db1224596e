package com.example.healthcommunication;

public final class R {

    public static final class id {
        public static final int communicatetv=0x7f0900d7;
        public static final int confirm=0x7f090211;
        public static final int confirm2=0x7f09021a;
        public static final int container=0x7f090204;
        public static final int contenType=0x7f09005d;
        public static final int contenTypebg=0x7f09005c;
        public static final int contentScro=0x7f09022f;
        public static final int count=0x7f09004e;
        
        public static final int course=0x7f090070;
        public static final int courseFavor=0x7f0900ec;
        public static final int courseLine=0x7f090071;
        public static final int courseListview=0x7f0900b8;
        public static final int courseNumber=0x7f09006f;
        public static final int courseReaded=0x7f0900b4;
        public static final int courseReadedline=0x7f0900b5;
        public static final int courseReadingline=0x7f0900b7;
        
        public static final int courseSubject=0x7f0901dd;
        public static final int coursereading=0x7f0900b6;
        public static final int coursetubiao=0x7f0901ca;
        public static final int coursewenzi=0x7f0901cb;
        public static final int cover=0x7f0901d8;
        
        public static final int cover_ll=0x7f090157;
        
        public static final int currentShowtv=0x7f09024f;
        public static final int defaultRl=0x7f090215;
        public static final int dialog=0x7f090146;
        public static final int disabled=0x7f090004;
        public static final int display_iv=0x7f09027f;
        public static final int divideLine=0x7f090044;
        
        public static final int divideLinemain=0x7f0900c9;
        public static final int divider=0x7f0900c3;
        public static final int divider_sex=0x7f0900c6;
        public static final int docotorName=0x7f090067;
        public static final int doctorIv=0x7f09004c;
        public static final int doctorName=0x7f09004d;
        
        public static final int doctoriv=0x7f090066;
        public static final int doctotName=0x7f09005f;
        public static final int doctotName2=0x7f09007d;
        public static final int editOther=0x7f0900c2;
        public static final int editPersondata=0x7f0901a7;
        
        public static final int editSex=0x7f0900c5;
        public static final int editTags=0x7f0900cc;
        public static final int editText1=0x7f090030;
        
        public static final int editText_container=0x7f09002d;
        public static final int editTextcontainer=0x7f090192;
        public static final int editsearch=0x7f09002f;
        public static final int et_seach=0x7f090250;
        
        public static final int et_sendarticle_content=0x7f09015e;
        public static final int et_sendarticle_introduce=0x7f09015d;
        public static final int et_sendarticle_title=0x7f090152;
        
        public static final int et_sendquestion_content=0x7f09017a;
        public static final int et_sendquestion_introduce=0x7f090179;
        public static final int et_sendquestion_title=0x7f09016a;
        
        public static final int expert=0x7f090209;
        public static final int expertCollect=0x7f090056;
        public static final int expertFlowlayout=0x7f090217;
        public static final int expertHead=0x7f0900a5;
        public static final int expertHeader=0x7f090220;
        public static final int expertImage=0x7f0900bd;
        public static final int expertInfo=0x7f090221;
        
        public static final int expertIntroduce=0x7f0900a8;
        public static final int expertList=0x7f09021e;
        public static final int expertListview=0x7f090218;
        public static final int expertName=0x7f0900a6;
        public static final int expertRl=0x7f090208;
        
        public static final int expertSortcontainer=0x7f0900e8;
        public static final int expertTv=0x7f09020a;
        public static final int expertmoreListview=0x7f0900ea;
        public static final int fanLine=0x7f09006e;
        public static final int fans=0x7f09006d;
        public static final int fansNumber=0x7f09006c;
        public static final int faq=0x7f090254;
        public static final int faveAgreenumbertv=0x7f0901e5;
        public static final int favorTitle=0x7f0901df;
        public static final int firstButton=0x7f090034;
        public static final int fl_content=0x7f090017;
        public static final int fl_inner=0x7f090222;
        public static final int fl_set_progress=0x7f09009d;
        
        public static final int flip=0x7f09000c;
        public static final int flowLayout=0x7f09020f;
        public static final int focusButton=0x7f090069;
        public static final int forgetpassword=0x7f090196;
        
        public static final int fullscreen=0x7f090003;
        public static final int funcation_home_btn=0x7f090016;
        public static final int getRegistercode=0x7f0901f8;
        public static final int gridview=0x7f090010;
        
        public static final int h_message=0x7f090031;
        public static final int headImage=0x7f0900be;
        public static final int headTitle=0x7f0900f9;
        public static final int horDivider=0x7f0900fb;
        
        public static final int head_arrowImageView=0x7f09018c;
        public static final int head_contentLayout=0x7f09018b;
        public static final int head_lastUpdatedTextView=0x7f09018f;
        public static final int head_progressBar=0x7f09018d;
        public static final int head_tipsTextView=0x7f09018e;
        public static final int hide_background=0x7f09014a;
        
        public static final int home=0x7f090019;
        public static final int horizon=0x7f09000d;
        
        public static final int huidatubiao=0x7f0901c1;
        public static final int huidawenzi=0x7f0901c2;
        public static final int ib_back=0x7f090197;
        public static final int ib_collect=0x7f09019a;
        public static final int ib_dowmload=0x7f09019b;
        public static final int ib_pause=0x7f0901a3;
        public static final int ibtn_sendarticle_cover=0x7f09015c;
        
        public static final int ibtn_sendarticle_imgdel=0x7f09015b;
        public static final int ibtn_sendarticle_mark=0x7f090156;
        public static final int ibtn_sendquestion_cover=0x7f090173;
        public static final int ibtn_sendquestion_expert=0x7f090178;
        
        public static final int ibtn_sendquestion_expertdel=0x7f090177;
        public static final int ibtn_sendquestion_imgdel=0x7f090172;
        public static final int ibtn_sendquestion_mark=0x7f09016e;
        public static final int icon=0x7f0900f6;
        
        public static final int imageView1=0x7f090162;
        public static final int info=0x7f090089;
        public static final int inputEt=0x7f0900c4;
        public static final int inputMessage=0x7f09025b;
        
        public static final int introduce=0x7f090055;
        public static final int introduceLL=0x7f0900a7;
        public static final int introduceRl=0x7f0901f0;
        public static final int introindictLine=0x7f0900aa;
        
        public static final int isProfessor=0x7f0901ec;
        public static final int iv_file_list_item_display=0x7f0900f7;
        public static final int iv_icon=0x7f090013;
        public static final int iv_progress_bg=0x7f09009e;
        
        public static final int key_board=0x7f090163;
        public static final int kids=0x7f090101;
        public static final int lastgeng=0x7f090124;
        public static final int layoutHead=0x7f0900bf;
        public static final int layoutHeadTv=0x7f0900c0;
        
        public static final int layout_content=0x7f090111;
        public static final int layout_item_imageview=0x7f090148;
        public static final int layout_item_swipe=0x7f090147;
        public static final int layout_item_textview=0x7f090149;
        public static final int left=0x7f090000;
        public static final int linearLayoutbody=0x7f09014e;
        public static final int linearlayout1=0x7f090150;
        
        public static final int listforScrollview=0x7f0900e6;
        public static final int ll_function=0x7f090199;
        public static final int ll_video_empty_small=0x7f090092;
        public static final int logOut=0x7f09025c;
        public static final int loginButton=0x7f090194;
        
        public static final int mPath=0x7f0900f2;
        public static final int mailbox=0x7f09024d;
        public static final int manSelect=0x7f0900c8;
        public static final int manualOnly=0x7f090008;
        
        public static final int margin=0x7f090002;
        public static final int me=0x7f09001e;
        public static final int mediacontroller_fill=0x7f0901a2;
        public static final int mediacontroller_name=0x7f090198;
        public static final int mediacontroller_play_next=0x7f09019d;
        public static final int mediacontroller_play_pause=0x7f09019c;
        public static final int mediacontroller_seekbar=0x7f0901a0;
        public static final int mediacontroller_time_current=0x7f09019f;
        public static final int mediacontroller_time_total=0x7f0901a1;
        public static final int mehome_icon=0x7f090191;
        
        public static final int message=0x7f0901e2;
        public static final int messageCount=0x7f0901af;
        public static final int messageEt=0x7f090258;
        public static final int messageTv=0x7f090032;
        
        public static final int messagetubiao=0x7f0901ac;
        public static final int messagewenzi=0x7f0901ad;
        public static final int methodSort=0x7f0900e9;
        
        public static final int mongoLayer=0x7f0900b9;
        public static final int more=0x7f0900a3;
        public static final int myCommentRl=0x7f0901b0;
        public static final int myCourseRl=0x7f0901c9;
        
        public static final int myDraftrl=0x7f0901b4;
        public static final int myGridview=0x7f09008b;
        public static final int myMessageRl=0x7f0901ab;
        public static final int myNeedanswerrl=0x7f0901c4;
        public static final int myProgress=0x7f09003b;
        public static final int myProgressRl=0x7f0900d0;
        public static final int myProgressbar=0x7f0901e8;
        public static final int myReadtextrl=0x7f0901bc;
        public static final int mySettingrl=0x7f0901d1;
        public static final int myarticlRl=0x7f0901b8;
        public static final int myattenon=0x7f0900dd;
        public static final int mycollect=0x7f0901a8;
        public static final int mycollectnumber=0x7f0901aa;
        public static final int mycollecttv=0x7f0901a9;
        public static final int myfans=0x7f0900e0;
        public static final int myfansnumber=0x7f0900e2;
        public static final int myfanstv=0x7f0900e1;
        public static final int myneedAnswerRl=0x7f0901c5;
        public static final int myneedCourseRL=0x7f0901cd;
        public static final int myneedcourseProgresspb=0x7f090052;
        public static final int myneedcourseprogresstv=0x7f090051;
        public static final int myprogressTv=0x7f0901e7;
        public static final int name=0x7f09008f;
        public static final int nameRl=0x7f0901ea;
        public static final int needcourseListview=0x7f0901e4;
        
        public static final int nextTv=0x7f090110;
        public static final int nouse_file_explorer_bottom_center=0x7f0900f3;
        public static final int nsds=0x7f09010b;
        public static final int nsdsName=0x7f09010f;
        public static final int nsdstag=0x7f09010e;
        public static final int nsdstagBg=0x7f09010c;
        public static final int nsdstagCirseclet=0x7f09010d;
        
        public static final int nutrition=0x7f090106;
        public static final int nutritionName=0x7f09010a;
        public static final int nutritiontag=0x7f090109;
        public static final int nutritiontagBg=0x7f090107;
        public static final int operation_bg=0x7f09009a;
        
        public static final int operation_full=0x7f09009b;
        public static final int operation_percent=0x7f09009c;
        public static final int operation_volume_brightness=0x7f090099;
        public static final int palyButton=0x7f0900bb;
        public static final int parentContainer=0x7f090201;
        public static final int parentName=0x7f09022a;
        public static final int parentSc=0x7f090190;
        
        public static final int password=0x7f090193;
        public static final int passwordConfirm=0x7f09024c;
        public static final int passwordCopy=0x7f0901f6;
        public static final int personGoodat=0x7f0901f4;
        
        public static final int personIntro=0x7f0901f1;
        public static final int personIntroduce=0x7f0901f2;
        public static final int personLocation=0x7f0901ef;
        public static final int personName=0x7f0901eb;
        
        public static final int personPhoto=0x7f09024a;
        public static final int personSex=0x7f0901ee;
        public static final int personbackRl=0x7f0901e9;
        public static final int personphoto=0x7f090231;
        
        public static final int phoneNumber=0x7f0901f5;
        public static final int phoneRegister=0x7f0901fb;
        public static final int playButton=0x7f090097;
        public static final int popContainer1=0x7f09021d;
        
        public static final int popLayout=0x7f09020c;
        public static final int popLayout2=0x7f090212;
        public static final int popTag=0x7f09020d;
        public static final int popTag2=0x7f090213;
        
        public static final int popUpcontainer=0x7f09024e;
        public static final int pregnancy=0x7f0900fc;
        public static final int pregnancyName=0x7f090100;
        public static final int pregnancytag=0x7f0900ff;
        public static final int pregnancytagBg=0x7f0900fd;
        public static final int pregnancytagCirseclet=0x7f0900fe;
        public static final int programreslistview=0x7f090200;
        public static final int progress_bar_parent=0x7f090265;
        public static final int progresscontainer=0x7f090050;
        public static final int publicArticle=0x7f090028;
        public static final int publicArticleBIv=0x7f09002a;
        public static final int publicArticleBt=0x7f090029;
        public static final int publicArticlebutton=0x7f09021b;
        public static final int publicAsk=0x7f090025;
        public static final int publicAskBt=0x7f090027;
        public static final int publicAskIV=0x7f090026;
        public static final int pullDownFromTop=0x7f090009;
        public static final int pullFromEnd=0x7f090006;
        public static final int pullFromStart=0x7f090005;
        public static final int pullListview=0x7f090087;
        public static final int pullUpFromBottom=0x7f09000a;
        public static final int pull_to_refresh_image=0x7f090223;
        public static final int pull_to_refresh_progress=0x7f090224;
        public static final int pull_to_refresh_sub_text=0x7f090226;
        public static final int pull_to_refresh_text=0x7f090225;
        public static final int pullgridview=0x7f09008e;
        public static final int putUp=0x7f0900a4;
        public static final int question=0x7f090073;
        public static final int questionFavor=0x7f0900f0;
        public static final int questionLine=0x7f090074;
        public static final int questionListview=0x7f09023d;
        public static final int questionNumber=0x7f090072;
        public static final int questionReaded=0x7f090239;
        public static final int questionReadedline=0x7f09023a;
        public static final int questionReadline=0x7f09023c;
        public static final int questionRl=0x7f0900e5;
        public static final int questionreading=0x7f09023b;
        public static final int readCourse=0x7f090253;
        public static final int readText=0x7f090252;
        public static final int readTextadduseriv=0x7f090244;
        public static final int readTextaddusertv=0x7f090245;
        public static final int readTextsubject=0x7f090042;
        public static final int readdinglist=0x7f090237;
        public static final int register=0x7f090195;
        public static final int registerBt=0x7f0901f9;
        public static final int regularRegister=0x7f0901fa;
        public static final int relativeLayout2=0x7f0901a4;
        public static final int relativeLayout3=0x7f09019e;
        public static final int repalyIv=0x7f090229;
        public static final int replay=0x7f09022d;
        public static final int reset=0x7f090210;
        public static final int reset2=0x7f090219;
        public static final int resultListview=0x7f090256;
        public static final int right=0x7f090001;
        public static final int rl_add_picture_rl=0x7f090160;
        public static final int rl_playView=0x7f090091;
        public static final int rotate=0x7f09000b;
        public static final int sameAbou=0x7f090090;
        public static final int sameCount=0x7f0901d6;
        public static final int saveButton=0x7f0900c1;
        public static final int scrollView1=0x7f090112;
        public static final int scroller=0x7f0901fc;
        public static final int scrollview=0x7f090012;
        public static final int search_ll=0x7f09002e;
        public static final int secondButton=0x7f090037;
        public static final int selectAll=0x7f09021f;
        public static final int selectCheckedText=0x7f09025e;
        public static final int selected_view=0x7f09000f;
        public static final int sendMessage=0x7f090257;
        public static final int sendMessagerl=0x7f0900d5;
        public static final int send_article_rl=0x7f09014b;
        public static final int send_bottom_btn=0x7f09014c;
        public static final int send_head=0x7f09014f;
        public static final int sendarticle_img=0x7f090159;
        public static final int sendquestion_add_picture=0x7f09017d;
        public static final int sendquestion_add_picture_rl=0x7f09017c;
        public static final int sendquestion_cover_ll=0x7f09016f;
        public static final int sendquestion_expert_ll=0x7f090174;
        public static final int sendquestion_expertlist=0x7f090143;
        public static final int sendquestion_include=0x7f090168;
        public static final int sendquestion_key_board=0x7f09017e;
        public static final int sendquestion_logo=0x7f09013e;
        public static final int sendquestion_showTag=0x7f090141;
        public static final int sendquestion_show_image_view=0x7f09017b;
        
        public static final int sendquestion_tagGridView_all=0x7f090144;
        public static final int sendquestion_tagGridView_three=0x7f090142;
        public static final int sendquestion_tag_ll=0x7f09016b;
        public static final int sendquestion_taglogo=0x7f090140;
        public static final int sendquestion_toshowtag_ll=0x7f09013f;
        public static final int sex=0x7f09024b;
        public static final int sexRl=0x7f0901ed;
        public static final int sex_man=0x7f0900c7;
        public static final int sex_woman=0x7f0900ca;
        public static final int sharcomatten=0x7f0900d1;
        public static final int share=0x7f09004a;
        public static final int share2=0x7f090083;
        public static final int shareNumber=0x7f09004b;
        public static final int shezhitubiao=0x7f0901d2;
        public static final int shezhiwenzi=0x7f0901d3;
        public static final int showExpert=0x7f090280;
        public static final int showIntroduce=0x7f090281;
        public static final int showTag=0x7f09027d;
        public static final int showallTag=0x7f090214;
        public static final int show_image_view=0x7f09015f;
        public static final int singUp=0x7f09008a;
        public static final int slidingmenumain=0x7f09025d;
        public static final int speak=0x7f0900a2;
        public static final int startSend=0x7f0900b0;
        public static final int storeAsdraft=0x7f090282;
        public static final int subject=0x7f090065;
        public static final int subjectIntroduce=0x7f0900a9;
        public static final int subjectIntroduceTV=0x7f0900ae;
        public static final int subjectintroIV=0x7f0900ad;
        public static final int suitforiv=0x7f090233;
        public static final int suitfortv=0x7f090234;
        public static final int summary=0x7f090085;
        public static final int surface_view=0x7f090093;
        public static final int tabHome=0x7f09002b;
        public static final int tabHomecontainer=0x7f09001c;
        public static final int tabcontainer=0x7f090018;
        public static final int tabhome=0x7f09001d;
        public static final int tabhomebt=0x7f09001b;
        public static final int tabhomeiv=0x7f09001a;
        public static final int tabmebt=0x7f090020;
        public static final int tabmeiv=0x7f09001f;
        public static final int tag=0x7f090206;
        public static final int tagGridView=0x7f090187;
        public static final int tagName=0x7f090041;
        public static final int tagNametv=0x7f0901e6;
        public static final int tagRemove_imgbutton=0x7f090260;
        public static final int tagRl=0x7f0901f3;
        public static final int tagTv=0x7f090207;
        public static final int tag_button=0x7f09025f;
        public static final int tag_cancelv2=0x7f090188;
        
        public static final int tag_ll=0x7f090153;
        public static final int tag_truev2=0x7f090189;
        public static final int tagkidsName=0x7f090105;
        public static final int tagkidstag=0x7f090104;
        public static final int tagkidstagBg=0x7f090102;
        public static final int tagkidstagCirseclet=0x7f090103;
        public static final int tagname=0x7f090060;
        public static final int tagname2=0x7f09007e;
        public static final int tagnutritiontagCirseclet=0x7f090108;
        public static final int take_camera_phote=0x7f0901fe;
        public static final int text=0x7f0900f8;
        public static final int textView=0x7f090251;
        public static final int textView1=0x7f090183;
        public static final int textView2=0x7f090185;
        public static final int textYewen=0x7f090064;
        public static final int title=0x7f090062;
        public static final int titlRl=0x7f0901de;
        public static final int titleEt=0x7f090205;
        public static final int titleRl=0x7f0901e0;
        public static final int titleiv=0x7f09008d;
        public static final int tongyueNum=0x7f090240;
        public static final int tongyuenumber=0x7f090061;
        public static final int topBg=0x7f090203;
        public static final int topBgrl=0x7f090202;
        public static final int topRl=0x7f090259;
        public static final int tracks=0x7f0901fd;
        public static final int tv_noPlay=0x7f090098;
        public static final int tv_progress=0x7f09009f;
        public static final int tv_sendarticle_cover=0x7f090158;
        public static final int tv_sendarticle_imgname=0x7f09015a;
        public static final int tv_sendarticle_mark=0x7f090154;
        public static final int tv_sendarticle_showmark=0x7f090155;
        public static final int tv_sendarticle_title=0x7f090151;
        public static final int tv_sendquestion_cover=0x7f090170;
        public static final int tv_sendquestion_expert=0x7f090175;
        public static final int tv_sendquestion_expertname=0x7f090176;
        public static final int tv_sendquestion_imgname=0x7f090171;
        public static final int tv_sendquestion_mark=0x7f09016c;
        public static final int tv_sendquestion_showmark=0x7f09016d;
        public static final int tv_sendquestion_title=0x7f090169;
        public static final int tv_title=0x7f090014;
        public static final int umeng_socialize_follow=0x7f090262;
        public static final int umeng_socialize_follow_check=0x7f090263;
        public static final int umeng_socialize_follow_layout=0x7f090269;
        public static final int umeng_socialize_location_ic=0x7f09026b;
        public static final int umeng_socialize_location_progressbar=0x7f09026c;
        public static final int umeng_socialize_share_at=0x7f09026d;
        public static final int umeng_socialize_share_bottom_area=0x7f090268;
        public static final int umeng_socialize_share_edittext=0x7f090272;
        public static final int umeng_socialize_share_image=0x7f09026e;
        public static final int umeng_socialize_share_location=0x7f09026a;
        public static final int umeng_socialize_share_previewImg=0x7f09026f;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f090271;
        public static final int umeng_socialize_share_previewImg_remove=0x7f090270;
        public static final int umeng_socialize_share_root=0x7f090266;
        public static final int umeng_socialize_share_titlebar=0x7f090267;
        public static final int umeng_socialize_share_word_num=0x7f090273;
        public static final int umeng_socialize_shareboard_image=0x7f090274;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f090275;
        public static final int umeng_socialize_title_bar_leftBt=0x7f090276;
        
        public static final int umeng_socialize_title_bar_middleTv=0x7f090277;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f090278;
        public static final int umeng_socialize_title_bar_rightBt=0x7f09027b;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f09027c;
        
        public static final int umeng_socialize_title_middle_left=0x7f090279;
        public static final int umeng_socialize_title_middle_right=0x7f09027a;
        public static final int umeng_socialize_titlebar=0x7f090261;
        
        
        public static final int upLoadTip=0x7f09018a;
        public static final int userImageview=0x7f0900d9;
        public static final int userIv=0x7f090053;
        
        public static final int userName=0x7f090054;/*用户名*/
        public static final int userPhoto=0x7f090241;
        public static final int username=0x7f0900da;
        
        public static final int usersex=0x7f0900db;
        public static final int userzhichengiv=0x7f0900dc;
        public static final int verDiveider=0x7f0900fa;
        public static final int vertical=0x7f09000e;
        
        public static final int videoCover=0x7f090095;
        public static final int videoCoverrl=0x7f090094;
        public static final int videoTime=0x7f0900bc;
        public static final int video_loading=0x7f090096;
        public static final int videoviewPlay=0x7f090133;
        
        public static final int view_above_send=0x7f090164;
        public static final int viewpagerindictor_container=0x7f090114;
        
        public static final int wantRead=0x7f09023e;
        public static final int webView=0x7f090264;
        public static final int webview=0x7f090011;
        public static final int wenzhangtubiao=0x7f0901b9;
        
        public static final int wenzhangwenzi=0x7f0901ba;
        public static final int withSame=0x7f090249;
        public static final int wommanSelect=0x7f0900cb;
        public static final int writeArticle=0x7f090022;
        
        public static final int writeArticleBt=0x7f090023;
        public static final int writeArticleIv=0x7f090024;
        public static final int yedaListview=0x7f09012e;
        public static final int yueView=0x7f090117;
        
        public static final int yueda=0x7f0900f1;
        public static final int yuedaMore=0x7f09012d;
        public static final int yuedaRl=0x7f09011a;
        public static final int yuedaTv=0x7f09011b;
        
        public static final int yuedatubiao=0x7f0901c6;
        public static final int yuedawenzi=0x7f0901c7;
        public static final int yueke=0x7f0900ed;
        public static final int yuekeMore=0x7f090132;
        
        public static final int yuekeMoreRl=0x7f090131;
        public static final int yuekeRL=0x7f09011c;
        public static final int yuekeTv=0x7f09011d;
        public static final int yueketubiao=0x7f0901ce;
        
        public static final int yuekewenzi=0x7f0901cf;
        public static final int yuelanmu=0x7f09011f;
        public static final int yuelanmuGridview=0x7f090129;
        public static final int yuelanmuMore=0x7f090128;
        
        public static final int yuelanmuMoreRl=0x7f090127;
    }
}

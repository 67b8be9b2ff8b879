package com.belleren.viniclassroom;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int black = 2131099681;
        public static int white = 2131100616;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 2131230948;
        public static int ic_launcher_foreground = 2131230949;
        public static int logo_vini = 2131230959;
        public static int logo_vini_background = 2131230960;
    }

    public static final class id {
        private id() {}
        public static int callButton = 2131361900;
        public static int chapterHeaderText = 2131361913;
        public static int dashboardProgress = 2131361940;
        public static int emailInput = 2131361979;
        public static int errorText = 2131361987;
        public static int itemTitle = 2131362095;
        public static int joinButton = 2131362097;
        public static int loginButton = 2131362110;
        public static int loginProgress = 2131362111;
        public static int logoutButton = 2131362112;
        public static int notesEmptyText = 2131362197;
        public static int notesList = 2131362198;
        public static int openButton = 2131362206;
        public static int pageImage = 2131362230;
        public static int passwordInput = 2131362236;
        public static int paymentCard = 2131362240;
        public static int paymentText = 2131362241;
        public static int pdfErrorText = 2131362242;
        public static int pdfPagesList = 2131362243;
        public static int pdfProgress = 2131362244;
        public static int pdfTitleText = 2131362245;
        public static int playerView = 2131362249;
        public static int scheduleDateTime = 2131362273;
        public static int scheduleEmptyText = 2131362274;
        public static int scheduleList = 2131362275;
        public static int scheduleTitle = 2131362276;
        public static int testsEmptyText = 2131362354;
        public static int testsList = 2131362355;
        public static int videoTitleText = 2131362400;
        public static int videosEmptyText = 2131362402;
        public static int videosList = 2131362403;
        public static int welcomeText = 2131362414;
        public static int whatsappButton = 2131362416;
    }

    public static final class layout {
        private layout() {}
        public static int activity_dashboard = 2131558428;
        public static int activity_main = 2131558429;
        public static int activity_pdf_viewer = 2131558430;
        public static int activity_video_player = 2131558431;
        public static int item_chapter_header = 2131558460;
        public static int item_file_row = 2131558461;
        public static int item_pdf_page = 2131558462;
        public static int item_schedule_row = 2131558463;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;
        public static int logo_vini = 2131689475;
        public static int logo_vini_foreground = 2131689476;
        public static int logo_vini_round = 2131689477;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131820572;
    }

    public static final class style {
        private style() {}
        public static int Base_Theme_ViniChemistryClasses = 2131886207;
        public static int Theme_ViniChemistryClasses = 2131886966;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
    }
}

package fun.raldatec.game;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034162;
        public static int white = 2131034965;

        private color() {
        }
    }

    public static final class id {
        public static int browser = 2131230916;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_error = 2131755070;
        public static int app_exit = 2131755071;
        public static int app_name = 2131755072;
        public static int app_wait = 2131755073;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_Android_app = 2131820620;
        public static int RnsdkCustomDialog = 2131820886;
        public static int RnsdkFloatDialogTheme = 2131820887;
        public static int Theme_Android_app = 2131821095;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951618;
        public static int data_extraction_rules = 2131951619;

        private xml() {
        }
    }
}

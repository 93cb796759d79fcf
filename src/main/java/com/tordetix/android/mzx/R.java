package com.tordetix.android.mzx;

public final class R {
    public static final class string {
        public static final int hello=0x7f040000;
        public static final int app_name=0x7f040001;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class layout {
        public static final int absolutelayout=0x7f030000;
        public static final int commandarea=0x7f030001;
        public static final int linearlayout=0x7f030002;
        public static final int main=0x7f030003;
        public static final int midpform=0x7f030004;
        public static final int midplist=0x7f030005;
        public static final int midpstringitem=0x7f030006;
        public static final int scrollview=0x7f030007;
        public static final int splash=0x7f030008;
        public static final int textviewcontent=0x7f030009;
    }
    public static final class id {
        public static final int midpform=0x7f050000;
        public static final int midplist=0x7f050001;
        public static final int midpstringitem=0x7f050002;
        public static final int midpstringitem_label=0x7f050003;
        public static final int midpstringitem_value=0x7f050004;
    }
    public static final class attr {
    }
}

package eldevik.discreteslider;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ds_count = 0x7f0200be;
        public static final int ds_inactiveTrackColor = 0x7f0200bf;
        public static final int ds_maxProgress = 0x7f0200c0;
        public static final int ds_minProgress = 0x7f0200c1;
        public static final int ds_mode = 0x7f0200c2;
        public static final int ds_orientation = 0x7f0200c3;
        public static final int ds_progress = 0x7f0200c4;
        public static final int ds_progressOffset = 0x7f0200c5;
        public static final int ds_thumbColor = 0x7f0200c6;
        public static final int ds_thumbPressedColor = 0x7f0200c7;
        public static final int ds_thumbRadius = 0x7f0200c8;
        public static final int ds_tickMarkColor = 0x7f0200c9;
        public static final int ds_tickMarkDashLength = 0x7f0200ca;
        public static final int ds_tickMarkInactiveColor = 0x7f0200cb;
        public static final int ds_tickMarkPatterns = 0x7f0200cc;
        public static final int ds_tickMarkStep = 0x7f0200cd;
        public static final int ds_trackColor = 0x7f0200ce;
        public static final int ds_trackWidth = 0x7f0200cf;
        public static final int ds_valueLabelDuration = 0x7f0200d0;
        public static final int ds_valueLabelGravity = 0x7f0200d1;
        public static final int ds_valueLabelMode = 0x7f0200d2;
        public static final int ds_valueLabelTextColor = 0x7f0200d3;
        public static final int ds_valueLabelTextSize = 0x7f0200d4;

        private attr() {
        }
    }

    public static final class id {
        public static final int bottom = 0x7f070061;
        public static final int horizontal = 0x7f07011f;
        public static final int left = 0x7f07014f;
        public static final int normal = 0x7f0701b2;
        public static final int range = 0x7f0701fe;
        public static final int right = 0x7f070211;
        public static final int top = 0x7f070279;
        public static final int vertical = 0x7f0702a8;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0c002f;

        private string() {
        }
    }

    public static final class styleable {
        public static final int DiscreteSlider_ds_count = 0;
        public static final int DiscreteSlider_ds_inactiveTrackColor = 1;
        public static final int DiscreteSlider_ds_maxProgress = 2;
        public static final int DiscreteSlider_ds_minProgress = 3;
        public static final int DiscreteSlider_ds_mode = 4;
        public static final int DiscreteSlider_ds_orientation = 5;
        public static final int DiscreteSlider_ds_progress = 6;
        public static final int DiscreteSlider_ds_progressOffset = 7;
        public static final int DiscreteSlider_ds_thumbColor = 8;
        public static final int DiscreteSlider_ds_thumbPressedColor = 9;
        public static final int DiscreteSlider_ds_thumbRadius = 10;
        public static final int DiscreteSlider_ds_tickMarkColor = 11;
        public static final int DiscreteSlider_ds_tickMarkDashLength = 12;
        public static final int DiscreteSlider_ds_tickMarkInactiveColor = 13;
        public static final int DiscreteSlider_ds_tickMarkPatterns = 14;
        public static final int DiscreteSlider_ds_tickMarkStep = 15;
        public static final int DiscreteSlider_ds_trackColor = 16;
        public static final int DiscreteSlider_ds_trackWidth = 17;
        public static final int DiscreteSlider_ds_valueLabelDuration = 18;
        public static final int DiscreteSlider_ds_valueLabelGravity = 19;
        public static final int DiscreteSlider_ds_valueLabelMode = 20;
        public static final int DiscreteSlider_ds_valueLabelTextColor = 21;
        public static final int DiscreteSlider_ds_valueLabelTextSize = 22;
        public static final int[] DiscreteSlider = {0x7f0200be, 0x7f0200bf, 0x7f0200c0, 0x7f0200c1, 0x7f0200c2, 0x7f0200c3, 0x7f0200c4, 0x7f0200c5, 0x7f0200c6, 0x7f0200c7, 0x7f0200c8, 0x7f0200c9, 0x7f0200ca, 0x7f0200cb, 0x7f0200cc, 0x7f0200cd, 0x7f0200ce, 0x7f0200cf, 0x7f0200d0, 0x7f0200d1, 0x7f0200d2, 0x7f0200d3, 0x7f0200d4};

        private styleable() {
        }
    }
}

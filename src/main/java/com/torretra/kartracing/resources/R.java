package com.torretra.kartracing.resources;

public final class R {

    private R() { }

    public static final class drawable {
        public static final int icon = 2131099814;
        public static final int icon_large = 2131099815;

        private drawable() { }
    }

    public static final class xml {
        public static final int network_security_config = 2131623936;

        private xml() { }
    }
}

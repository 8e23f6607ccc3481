/*
 * Integer event codes for floor component interactions, grouped into one nested interface per
 * component kind. Each kind defines a CLICK code, and adv also has a DISSMISS code. Every value is
 * a distinct hexadecimal constant.
 */
package com.galteno.waterbearlib.floor.utils;

public interface FloorEventCode {
    public interface adv {
        public static final int CLICK = 0x00090601;
        public static final int DISSMISS = 0x00090602;
    }

    public interface tuwen {
        public static final int CLICK = 0x00090501;
    }

    public interface text {
        public static final int CLICK = 0x00090401;
    }

    public interface spacer {
        public static final int CLICK = 0x00090301;
    }

    public interface mainsubtitile {
        public static final int CLICK = 0x00090201;
    }

    public interface imagetext {
        public static final int CLICK = 0x00090101;
    }

    public interface image {
        public static final int CLICK = 0x00090001;
    }

}

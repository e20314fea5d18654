/*
 * Constant holder for custom permission and broadcast names; each value begins with the
 * application id string.
 */
package app;

public final class Manifest {

    /** Permissions */
    public static final class permission {

        public static final String C2D_MESSAGE =
                "offline.mapas.mapas.ghana.permission.C2D_MESSAGE";

        public static final String GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST =
                "offline.mapas.mapas.ghana.GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST";

    }

}

/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package acc2.example.mnrana.gnhindi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "acc2.example.mnrana.gnhindi.permission.C2D_MESSAGE";
    }
}

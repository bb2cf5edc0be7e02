/*
 * Mutable static values shared across the process; the 20 StringBuilder slots start as null.
 */
package acc2.example.mnrana.gnhindi;

public class Globals {
    public static String cat="";
    public static String ParentCat="";
    public static StringBuilder[] sb=new StringBuilder[20];
    public static boolean netconnected;
}

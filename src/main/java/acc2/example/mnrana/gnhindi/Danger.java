/*
 * Overrides gifs() so the inherited onCreate fills the list from gifs_danger.
 */
package acc2.example.mnrana.gnhindi;

public class Danger extends message_ol {
    @Override
    int gifs()
    {
        return R.array.gifs_danger;
    }
}

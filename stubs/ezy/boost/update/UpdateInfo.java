// Stand-in for czy1121 update (ezy.boost.update): only the members this app calls.
package ezy.boost.update;

/** What the parser found: whether a newer version exists and how to get it. */
public class UpdateInfo {
    public boolean hasUpdate;
    public boolean isForce;
    public boolean isIgnorable;
    public String versionName;
    public String updateContent;
    public String url;
    public String md5;
    public long size;
}

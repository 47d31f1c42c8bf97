/*
 * Holds a picture's descriptive flags and copies them into an analytics parameter map under fixed
 * keys. putAllFields adds the start attribution and location on top of the common fields; enabled
 * is written by neither.
 */
package app.analytics;

import java.util.Map;

import app.util3.ColoringFacade;

public class PaintInfo {
    public String paintId;
    public boolean famous;
    public boolean fresh;
    public boolean daily;
    public boolean video;
    public String type;
    public String album;
    public boolean top;
    public int updateVersion;

    public String attribution;
    public int location;
    public boolean enabled;

    /**
     * Primitives are autoboxed, and keys already present are overwritten. The highlight setting
     * comes from ColoringFacade.getFlagCount(), not from a field of this object.
     */
    public void putCommonFields(Map map) {
        map.put("paintID", paintId);
        map.put("paint_is_famous", famous);
        map.put("paint_is_fresh", fresh);
        map.put("paint_is_daily", daily);
        map.put("paint_is_video", video);
        map.put("paint_type", type);
        map.put("paint_album", album);
        map.put("paint_is_top", top);
        map.put("paint_update_version", updateVersion);
        map.put("setting_highlight_type", ColoringFacade.getFlagCount());
    }

    public void putAllFields(Map map) {
        putCommonFields(map);
        map.put("start_attribution", attribution);
        map.put("start_location", location);
    }
}

package app.resources;

/**
 * Holds resource id constants; abstract keeps it from direct instantiation.
 */
public abstract class ResourceIds {

    // Android resource id
    public static final int resourceId = 0x7f060018;

}

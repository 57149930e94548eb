/*
 * Groups three fixed integer resource identifiers as public constants.
 */
package d.resource;

public final class ResourceIds {
    public static final int resourceIdOne = 2131886085;
    public static final int resourceIdTwo = 2131886507;
    public static final int resourceIdThree = 2131886519;
}

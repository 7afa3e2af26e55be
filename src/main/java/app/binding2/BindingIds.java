/*
 * Variable ids 12 and 11 that the bindings' setVariable methods compare against.
 */
package app.binding2;

public class BindingIds {
    public static final int viewModelId = 12;
    public static final int userDataModelId = 11;
}

package com.galteno.yss;

/**
 * This class contains all the variable names in the entire project mapped to integers.
 * During the build, the Data Binding annotation processor generates a class with the same
 * fields as this one but pointing to the correct value.
 *
 * Any module (e.g. library modules) which include Data Bindings should also have a BR class
 * generated with the appropriate values.
 *
 * The BR class should be available in the module's package, based from your app's package (as defined in your manifest).
 * For example, if your apps's package is "com.example.toy"
 * you can access the BR class like:
 *
 * <ul>
 *     <li>com.galteno.yss.BR</li>
 *     <li>com.galteno.yss.BR (for debug builds)</li>
 *     <li>com.galteno.yss.BR (for debug builds with free product flavor)</li>
 * </ul>
 *
 * The verbose naming is necessary to prevent conflicts within one application (e.g. if you had debug and
 * release versions of a library and your app depended on both) or a single app with product flavors and
 * multiple build types. You can use this class just like the way you use your BR classes within your
 * main application.
 *
 *
 * In order to supersede the BR class for other modules, you should declare the same symbol (fully qualified class
 * name) within your library BR class. For example, if your main app's minSdkVersion is, say, 4 and you want to use
 * data binding additionally in a library which has a lower minSDkVersion of, say, 2, you would make a BR class in the
 * library's java source with android.databinding.layouttest.BR and a subset of the variables.
 * Data binding's processor would then infer you meant to override all variables with your custom list in your module
 * (as opposed to adding to the list of variables you have inherited).
 *
 * This BR class has all the variables (with correct values) for the module in which it is packaged
 * But it also serves as a substitute for the actual BR class. So if you want your library to have single
 * source, import BR class from the lowest minSdk module and it will work for all.
 */
public class BR {
    /**
     * Data binding reserves id 0 to mean every property at once. A change notified with this id
     * makes observers refresh all bound fields, so this value must stay 0.
     */
    public static final int _all = 0;
}

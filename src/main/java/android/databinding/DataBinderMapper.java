/*
 * Maps layout resource ids to the constructors of their binding classes, so DataBindingUtil can
 * turn an inflated layout into a binding. The static block fills three tables through add():
 * layout id to factory, layout id to expected root tag, and tag back to layout id. getDataBinder()
 * looks up the factory, checks the root view's tag against the expected one and calls the
 * constructor. getLayoutId() goes from a tag back to its layout, and convertBrIdToString() turns a
 * BR id back into its field name.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import com.telsavio.msr.BR;
import com.telsavio.msr.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps each binding layout to its binding class, as the data binding compiler would generate it.
 * DataBindingUtil calls it to bind an inflated layout. Each binding layout adds one line to the
 * static block: its name, its id and its binding's constructor.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    /**
     * Each binding constructor taking a component and a root view fits this, so the static block
     * can pass references such as CycleBinding::new.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent bindingComponent, View root);
    }

    /**
     * Static initialisers run in textual order, so these tables must be declared above the static
     * block; otherwise add() would find them still null and throw.
     */
    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();
    private static final SparseArray<String> TAGS = new SparseArray<>();
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        // One line per binding layout, e.g.
        // add("list_item_cycle", R.layout.list_item_cycle, CycleBinding::new);
        add("activity_cycle_config", R.layout.activity_cycle_config, com.telsavio.msr.databinding.CycleConfigurationBinding::new);
        add("list_item_cycle", R.layout.list_item_cycle, com.telsavio.msr.databinding.CycleBinding::new);
        add("list_item_scan_devices", R.layout.list_item_scan_devices, com.telsavio.msr.databinding.ScanDeviceBinding::new);
        add("activity_main", R.layout.activity_main, com.telsavio.msr.databinding.ActivityMainBinding::new);
        add("fragment_tab_home", R.layout.fragment_tab_home, com.telsavio.msr.databinding.FragmentTabHomeBinding::new);
        add("fragment_home_first_page", R.layout.fragment_home_first_page, com.telsavio.msr.databinding.FirstPageBinding::new);
        add("fragment_home_second_page", R.layout.fragment_home_second_page, com.telsavio.msr.databinding.FragmentHomeSecondPageBinding::new);
        add("fragment_home_third_page", R.layout.fragment_home_third_page, com.telsavio.msr.databinding.FragmentHomeThirdPageBinding::new);
        add("fragment_tab_settings", R.layout.fragment_tab_settings, com.telsavio.msr.databinding.FragmentTabSettingsBinding::new);
        add("dialog_lockout", R.layout.dialog_lockout, com.telsavio.msr.databinding.LockoutBinding::new);
        add("activity_drunk_mode_configuration", R.layout.activity_drunk_mode_configuration, com.telsavio.msr.databinding.DrunkConfigBinding::new);
        add("fragment_drunkmode_input", R.layout.fragment_drunkmode_input, com.telsavio.msr.databinding.FragmentDrunkmodeInputBinding::new);
        add("activity_checkout", R.layout.activity_checkout, com.telsavio.msr.databinding.ActivityCheckoutBinding::new);
        add("fragment_checkout_customer_detail", R.layout.fragment_checkout_customer_detail, com.telsavio.msr.databinding.FragmentCheckoutCustomerDetailBinding::new);
        add("fragment_checkout_shipping_detail", R.layout.fragment_checkout_shipping_detail, com.telsavio.msr.databinding.FragmentCheckoutShippingDetailBinding::new);
        add("fragment_checkout_order_method", R.layout.fragment_checkout_order_method, com.telsavio.msr.databinding.FragmentCheckoutOrderMethodBinding::new);
        add("fragment_checkout_order_detail", R.layout.fragment_checkout_order_detail, com.telsavio.msr.databinding.FragmentCheckoutOrderDetailBinding::new);
    }

    private static void add(String layoutName, int layoutId, Factory factory) {
        // The tag the root view of a binding layout carries, e.g. "list_item_cycle" gives
        // "layout/list_item_cycle_0".
        String tag = "layout/" + layoutName + "_0";
        FACTORIES.put(layoutId, factory);
        TAGS.put(layoutId, tag);
        // The reverse entry that getLayoutId() reads; a layout added twice keeps only its last
        // entry in all three tables.
        LAYOUT_IDS.put(tag, layoutId);
    }

    public DataBinderMapper() {
    }

    /**
     * Null for a layout that is not a binding layout; a view without the layout's root tag throws,
     * as generated code does.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout id with no factory is not a binding layout, so the result is null rather than
        // an error.
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) {
            return null;
        }
        // The tag must equal the one add() built for this layout id; a missing tag and a different
        // tag throw different exceptions.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!TAGS.get(layoutId).equals(tag)) {
            throw new IllegalArgumentException("The tag for " + TAGS.get(layoutId) + " is invalid. Received: " + tag);
        }
        return factory.create(bindingComponent, view);
    }

    /**
     * No binding layout of the app has a merge root.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Always null, since no layout here is bound through several root views.
        return null;
    }

    /**
     * Returns 0 for a null or unknown tag; resource ids are never 0, so callers can test for it.
     * For example, "layout/activity_main_0" gives R.layout.activity_main.
     */
    int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Scans the public static fields of BR by reflection on every call and returns the first name
     * whose value equals id, or null when none does.
     */
    String convertBrIdToString(int id) {
        for (Field field : BR.class.getFields()) {
            try {
                if (field.getInt(null) == id) {
                    return field.getName();
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return null;
    }
}

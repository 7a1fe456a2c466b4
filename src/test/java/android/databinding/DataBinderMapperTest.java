package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import com.telsavio.msr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    @Test
    public void everyBindingLayoutInflatesToItsBinding() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> unbound = new ArrayList<>();
        int bindingLayouts = 0;
        for (Field field : R.layout.class.getFields()) {
            int id = field.getInt(null);
            XmlResourceParser parser = activity.getResources().getLayout(id);
            while (parser.next() != XmlPullParser.START_TAG) {
            }
            String tag = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
            if (tag != null && tag.equals("layout/" + field.getName() + "_0")) {
                bindingLayouts++;
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
                if (binding == null) {
                    unbound.add(field.getName());
                }
            }
        }
        assertTrue(bindingLayouts > 0);
        assertEquals("[]", unbound.toString());
    }
}

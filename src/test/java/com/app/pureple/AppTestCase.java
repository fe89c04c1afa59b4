package com.app.pureple;

import androidx.core.content.FileProvider;

import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.utils.Filters;
import com.app.pureple.utils.helper.SharedPreferenceHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Base of the app's tests. Robolectric gives each test a new App, but the app's singletons are
 * static and would keep the last test's database and cloud store: they are cleared after each test,
 * so the next App.onCreate sets them up anew, as on a fresh install. FileProvider's cache of the
 * last test's folders goes too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void clearSingletons() throws Exception {
        ImageLoader.getInstance().destroy();
        Field providerCache = FileProvider.class.getDeclaredField("sCache");
        providerCache.setAccessible(true);
        ((Map<?, ?>) providerCache.get(null)).clear();
        Class<?>[] singletons = {DatabaseHelper.class, FirebaseDbHelper.class, Filters.class,
                SharedPreferenceHelper.class, FirebaseFirestore.class, FirebaseAuth.class,
                FirebaseStorage.class};
        for (Class<?> type : singletons) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}

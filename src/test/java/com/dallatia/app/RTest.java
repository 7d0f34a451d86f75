/*
 * Robolectric tests that reflect over R's nested classes, checking that each ID resolves to a
 * resource of the matching type and entry name that load can open, and that the app's label, icon
 * and theme match R.
 */
package com.dallatia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyIdNamesAResourceOfItsKind() throws Exception {
    for (Class<?> kind : R.class.getDeclaredClasses()) {
      String type = kind.getSimpleName();
      for (Field field : kind.getDeclaredFields()) {
        int id = field.getInt(null);
        assertEquals(type, res.getResourceTypeName(id));
        // Entry names such as styles may contain dots, which R fields spell as underscores.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        assertNotNull(load(type, id));
      }
    }
    // The ID just after app_name is expected to be unassigned, so the lookup must fail.
    assertThrows(Resources.NotFoundException.class, () -> res.getString(R.string.app_name + 1));
  }

  @Test
  public void applicationTakesLabelIconAndThemeFromR() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  private Object load(String type, int id) throws Exception {
    switch (type) {
      case "string": return res.getString(id);
      case "color": return res.getColor(id, null);
      case "integer": return res.getInteger(id);
      case "drawable":
      case "mipmap": return res.getDrawable(id, null);
      case "raw":
        try (InputStream in = res.openRawResource(id)) {
          // One byte proves the stream opens; an empty file yields -1, still a non-null result.
          return in.read();
        }
      // Remaining kinds, such as style, are applied to a fresh theme.
      default:
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(id, true);
        return theme;
    }
  }
}

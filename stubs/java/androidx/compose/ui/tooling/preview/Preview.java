// Stand-in for Compose's ui-tooling-preview annotation (not on Maven Central): marks a composable for the IDE preview only.
package androidx.compose.ui.tooling.preview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Preview {
}

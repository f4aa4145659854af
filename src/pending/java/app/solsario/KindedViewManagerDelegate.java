/*
 * Routes React Native prop updates and view commands to one of five typed manager interfaces, so
 * one delegate class can serve several view managers. The integer kind, fixed at construction,
 * picks the interface: 0 refresh control, 1 search bar, 2 filter primitive, 3 shape, 4 view style.
 * On every call, mViewManager is cast to that interface. setProperty turns each untyped value into
 * the type the setter takes, substituting a fixed per-prop default for null, and passes any
 * unmatched prop name or kind to the base delegate. receiveCommand handles commands only for kinds
 * 0 and 1 and forwards every other kind to the base delegate.
 */
package app.solsario;

import android.view.View;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.bridge.DynamicFromObject;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;

/** Delegate shared by several view managers; {@code kind} selects whose props and commands are handled. */
public final class KindedViewManagerDelegate extends BaseViewManagerDelegate {
  /**
   * Set once by the caller and never changed, so every call on this delegate takes the same outer
   * branch. The caller must pair it with a manager that implements the matching interface. The
   * constructor does not check this, so a mismatch shows up only as a ClassCastException when the
   * first handled prop or command arrives. Values outside 0 to 4 make both methods defer entirely
   * to the base delegate.
   */
  public final int kind;

  /**
   * The base constructor keeps the manager as mViewManager, which both methods later cast
   * according to kind.
   */
  public KindedViewManagerDelegate(BaseViewManager viewManager, int kind) {
    super(viewManager);
    this.kind = kind;
  }

  /**
   * Dispatch is two-level: an outer switch on kind, then an inner switch on propName. Numeric
   * props must arrive boxed as Double, because they are unboxed with a cast to double and then
   * narrowed; a boxed Integer or any other type would throw ClassCastException. A null value is
   * replaced by a default chosen per prop, so the setters never see a null primitive.
   */
  @Override
  public void setProperty(View view, String propName, Object value) {
    switch (kind) {
      // The geometry props and floodColor are wrapped in DynamicFromObject rather than converted,
      // so the manager can inspect the runtime type of the value itself. Only floodOpacity and
      // result are converted here.
      case 2: // mViewManager instanceof FilterPrimitiveManagerInterface
        switch (propName) {
          case "floodColor":
            ((FilterPrimitiveManagerInterface) mViewManager).setFloodColor(view, new DynamicFromObject(value));
            break;
          case "height":
            ((FilterPrimitiveManagerInterface) mViewManager).setHeight(view, new DynamicFromObject(value));
            break;
          case "floodOpacity":
            ((FilterPrimitiveManagerInterface) mViewManager).setFloodOpacity(view, value == null ? 1f : (float) ((double) value));
            break;
          case "result":
            ((FilterPrimitiveManagerInterface) mViewManager).setResult(view, value != null ? (String) value : null);
            break;
          case "x":
            ((FilterPrimitiveManagerInterface) mViewManager).setX(view, new DynamicFromObject(value));
            break;
          case "y":
            ((FilterPrimitiveManagerInterface) mViewManager).setY(view, new DynamicFromObject(value));
            break;
          case "width":
            ((FilterPrimitiveManagerInterface) mViewManager).setWidth(view, new DynamicFromObject(value));
            break;
          default:
            super.setProperty(view, propName, value);
        }
        break;
      // Shape props are forwarded through ShapeManagerInterface, except opacity, which uses the
      // setter the base manager type already declares.
      case 3: // mViewManager instanceof ShapeManagerInterface
        switch (propName) {
          case "filter":
            ((ShapeManagerInterface) mViewManager).setFilter(view, value != null ? (String) value : null);
            break;
          case "opacity":
            // No interface cast is needed because mViewManager's declared type has setOpacity. As
            // with the other opacity props, null restores 1f.
            mViewManager.setOpacity(view, value != null ? (float) ((double) value) : 1f);
            break;
          case "matrix":
            ((ShapeManagerInterface) mViewManager).setMatrix(view, (com.facebook.react.bridge.ReadableArray) value);
            break;
          case "propList":
            ((ShapeManagerInterface) mViewManager).setPropList(view, (com.facebook.react.bridge.ReadableArray) value);
            break;
          case "markerEnd":
            ((ShapeManagerInterface) mViewManager).setMarkerEnd(view, value != null ? (String) value : null);
            break;
          case "markerMid":
            ((ShapeManagerInterface) mViewManager).setMarkerMid(view, value != null ? (String) value : null);
            break;
          case "stroke":
            ((ShapeManagerInterface) mViewManager).setStroke(view, new DynamicFromObject(value));
            break;
          case "fillRule":
            ((ShapeManagerInterface) mViewManager).setFillRule(view, value != null ? (int) ((double) value) : 1);
            break;
          case "strokeOpacity":
            ((ShapeManagerInterface) mViewManager).setStrokeOpacity(view, value != null ? (float) ((double) value) : 1f);
            break;
          case "pointerEvents":
            ((ShapeManagerInterface) mViewManager).setPointerEvents(view, value != null ? (java.lang.String) value : null);
            break;
          case "fillOpacity":
            ((ShapeManagerInterface) mViewManager).setFillOpacity(view, value != null ? (float) ((double) value) : 1f);
            break;
          case "strokeDashoffset":
            ((ShapeManagerInterface) mViewManager).setStrokeDashoffset(view, value != null ? (float) ((double) value) : 0f);
            break;
          case "x1":
            ((ShapeManagerInterface) mViewManager).setX1(view, new DynamicFromObject(value));
            break;
          case "x2":
            ((ShapeManagerInterface) mViewManager).setX2(view, new DynamicFromObject(value));
            break;
          case "y1":
            ((ShapeManagerInterface) mViewManager).setY1(view, new DynamicFromObject(value));
            break;
          case "y2":
            ((ShapeManagerInterface) mViewManager).setY2(view, new DynamicFromObject(value));
            break;
          case "fill":
            ((ShapeManagerInterface) mViewManager).setFill(view, new DynamicFromObject(value));
            break;
          case "mask":
            ((ShapeManagerInterface) mViewManager).setMask(view, value != null ? (String) value : null);
            break;
          case "name":
            ((ShapeManagerInterface) mViewManager).setName(view, value != null ? (java.lang.String) value : null);
            break;
          case "strokeMiterlimit":
            ((ShapeManagerInterface) mViewManager).setStrokeMiterlimit(view, value != null ? (float) ((double) value) : 0f);
            break;
          case "color":
            ((ShapeManagerInterface) mViewManager).setColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "vectorEffect":
            ((ShapeManagerInterface) mViewManager).setVectorEffect(view, value != null ? (int) ((double) value) : 0);
            break;
          case "markerStart":
            ((ShapeManagerInterface) mViewManager).setMarkerStart(view, value != null ? (String) value : null);
            break;
          case "strokeDasharray":
            ((ShapeManagerInterface) mViewManager).setStrokeDasharray(view, new DynamicFromObject(value));
            break;
          case "clipPath":
            ((ShapeManagerInterface) mViewManager).setClipPath(view, value != null ? (String) value : null);
            break;
          case "clipRule":
            ((ShapeManagerInterface) mViewManager).setClipRule(view, value != null ? (int) ((double) value) : 0);
            break;
          case "strokeLinecap":
            ((ShapeManagerInterface) mViewManager).setStrokeLinecap(view, value != null ? (int) ((double) value) : 0);
            break;
          case "display":
            ((ShapeManagerInterface) mViewManager).setDisplay(view, value != null ? (String) value : null);
            break;
          case "strokeLinejoin":
            ((ShapeManagerInterface) mViewManager).setStrokeLinejoin(view, value != null ? (int) ((double) value) : 0);
            break;
          case "responsible":
            ((ShapeManagerInterface) mViewManager).setResponsible(view, value != null ? (boolean) value : false);
            break;
          case "strokeWidth":
            ((ShapeManagerInterface) mViewManager).setStrokeWidth(view, new DynamicFromObject(value));
            break;
          default:
            super.setProperty(view, propName, value);
        }
        break;
      // View-style props form the largest group. Every border color goes through
      // ColorPropConverter, and every border radius is wrapped in DynamicFromObject, so the
      // manager decides how to read a radius value.
      case 4: // mViewManager instanceof ViewStyleManagerInterface
        switch (propName) {
          case "bbHeight":
            ((ViewStyleManagerInterface) mViewManager).setBbHeight(view, new DynamicFromObject(value));
            break;
          case "borderRightColor":
            ((ViewStyleManagerInterface) mViewManager).setBorderRightColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "backfaceVisibility":
            ((ViewStyleManagerInterface) mViewManager).setBackfaceVisibility(view, value != null ? (String) value : null);
            break;
          case "vbHeight":
            ((ViewStyleManagerInterface) mViewManager).setVbHeight(view, value != null ? (float) ((double) value) : 0f);
            break;
          case "borderTopColor":
            ((ViewStyleManagerInterface) mViewManager).setBorderTopColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "borderBottomColor":
            ((ViewStyleManagerInterface) mViewManager).setBorderBottomColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "borderTopLeftRadius":
            ((ViewStyleManagerInterface) mViewManager).setBorderTopLeftRadius(view, new DynamicFromObject(value));
            break;
          case "accessible":
            ((ViewStyleManagerInterface) mViewManager).setAccessible(view, value != null ? (boolean) value : false);
            break;
          case "borderTopStartRadius":
            ((ViewStyleManagerInterface) mViewManager).setBorderTopStartRadius(view, new DynamicFromObject(value));
            break;
          case "borderBottomStartRadius":
            ((ViewStyleManagerInterface) mViewManager).setBorderBottomStartRadius(view, new DynamicFromObject(value));
            break;
          case "hasTVPreferredFocus":
            ((ViewStyleManagerInterface) mViewManager).setHasTVPreferredFocus(view, value != null ? (boolean) value : false);
            break;
          case "nextFocusDown":
            ((ViewStyleManagerInterface) mViewManager).setNextFocusDown(view, value != null ? (int) ((double) value) : 0);
            // The nextFocus props convert a double to an int by truncation, and null gives 0.
            break;
          case "nextFocusLeft":
            ((ViewStyleManagerInterface) mViewManager).setNextFocusLeft(view, value != null ? (int) ((double) value) : 0);
            break;
          case "borderTopEndRadius":
            ((ViewStyleManagerInterface) mViewManager).setBorderTopEndRadius(view, new DynamicFromObject(value));
            break;
          case "bbWidth":
            ((ViewStyleManagerInterface) mViewManager).setBbWidth(view, new DynamicFromObject(value));
            break;
          case "pointerEvents":
            ((ViewStyleManagerInterface) mViewManager).setPointerEvents(view, value != null ? (java.lang.String) value : null);
            break;
          case "removeClippedSubviews":
            ((ViewStyleManagerInterface) mViewManager).setRemoveClippedSubviews(view, value != null ? (boolean) value : false);
            break;
          case "borderLeftColor":
            ((ViewStyleManagerInterface) mViewManager).setBorderLeftColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "borderStartEndRadius":
            ((ViewStyleManagerInterface) mViewManager).setBorderStartEndRadius(view, new DynamicFromObject(value));
            break;
          case "borderBottomEndRadius":
            ((ViewStyleManagerInterface) mViewManager).setBorderBottomEndRadius(view, new DynamicFromObject(value));
            break;
          case "nativeForegroundAndroid":
            ((ViewStyleManagerInterface) mViewManager).setNativeForegroundAndroid(view, (com.facebook.react.bridge.ReadableMap) value);
            break;
          case "borderStartStartRadius":
            ((ViewStyleManagerInterface) mViewManager).setBorderStartStartRadius(view, new DynamicFromObject(value));
            break;
          case "minX":
            ((ViewStyleManagerInterface) mViewManager).setMinX(view, value != null ? (float) ((double) value) : 0f);
            break;
          case "minY":
            ((ViewStyleManagerInterface) mViewManager).setMinY(view, value != null ? (float) ((double) value) : 0f);
            break;
          case "align":
            ((ViewStyleManagerInterface) mViewManager).setAlign(view, value != null ? (String) value : null);
            break;
          case "color":
            ((ViewStyleManagerInterface) mViewManager).setColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "vbWidth":
            ((ViewStyleManagerInterface) mViewManager).setVbWidth(view, value != null ? (float) ((double) value) : 0f);
            break;
          case "borderBlockStartColor":
            ((ViewStyleManagerInterface) mViewManager).setBorderBlockStartColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "borderTopRightRadius":
            ((ViewStyleManagerInterface) mViewManager).setBorderTopRightRadius(view, new DynamicFromObject(value));
            break;
          case "nextFocusForward":
            ((ViewStyleManagerInterface) mViewManager).setNextFocusForward(view, value != null ? (int) ((double) value) : 0);
            break;
          case "borderBottomLeftRadius":
            ((ViewStyleManagerInterface) mViewManager).setBorderBottomLeftRadius(view, new DynamicFromObject(value));
            break;
          case "borderBottomRightRadius":
            ((ViewStyleManagerInterface) mViewManager).setBorderBottomRightRadius(view, new DynamicFromObject(value));
            break;
          case "nextFocusUp":
            ((ViewStyleManagerInterface) mViewManager).setNextFocusUp(view, value != null ? (int) ((double) value) : 0);
            break;
          case "borderBlockColor":
            ((ViewStyleManagerInterface) mViewManager).setBorderBlockColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "borderColor":
            ((ViewStyleManagerInterface) mViewManager).setBorderColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "borderStyle":
            ((ViewStyleManagerInterface) mViewManager).setBorderStyle(view, value != null ? (String) value : null);
            break;
          case "borderBlockEndColor":
            ((ViewStyleManagerInterface) mViewManager).setBorderBlockEndColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "borderEndStartRadius":
            ((ViewStyleManagerInterface) mViewManager).setBorderEndStartRadius(view, new DynamicFromObject(value));
            break;
          case "hitSlop":
            ((ViewStyleManagerInterface) mViewManager).setHitSlop(view, new DynamicFromObject(value));
            break;
          case "borderEndColor":
            ((ViewStyleManagerInterface) mViewManager).setBorderEndColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "borderRadius":
            ((ViewStyleManagerInterface) mViewManager).setBorderRadius(view, new DynamicFromObject(value));
            break;
          case "focusable":
            ((ViewStyleManagerInterface) mViewManager).setFocusable(view, value != null ? (boolean) value : false);
            break;
          case "needsOffscreenAlphaCompositing":
            ((ViewStyleManagerInterface) mViewManager).setNeedsOffscreenAlphaCompositing(view, value != null ? (boolean) value : false);
            break;
          case "borderEndEndRadius":
            ((ViewStyleManagerInterface) mViewManager).setBorderEndEndRadius(view, new DynamicFromObject(value));
            break;
          case "nativeBackgroundAndroid":
            ((ViewStyleManagerInterface) mViewManager).setNativeBackgroundAndroid(view, (com.facebook.react.bridge.ReadableMap) value);
            break;
          case "meetOrSlice":
            ((ViewStyleManagerInterface) mViewManager).setMeetOrSlice(view, value != null ? (int) ((double) value) : 0);
            break;
          case "nextFocusRight":
            ((ViewStyleManagerInterface) mViewManager).setNextFocusRight(view, value != null ? (int) ((double) value) : 0);
            break;
          case "borderStartColor":
            ((ViewStyleManagerInterface) mViewManager).setBorderStartColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          default:
            super.setProperty(view, propName, value);
        }
        break;
      // Refresh-control props. Unmatched names fall through to the base delegate, just as in the
      // other groups.
      case 0: // mViewManager instanceof RefreshControlManagerInterface
        switch (propName) {
          case "enabled":
            ((RefreshControlManagerInterface) mViewManager).setEnabled(view, value != null ? (boolean) value : true);
            break;
          case "colors":
            ((RefreshControlManagerInterface) mViewManager).setColors(view, (com.facebook.react.bridge.ReadableArray) value);
            break;
          case "progressBackgroundColor":
            ((RefreshControlManagerInterface) mViewManager).setProgressBackgroundColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "progressViewOffset":
            ((RefreshControlManagerInterface) mViewManager).setProgressViewOffset(view, value != null ? (float) ((double) value) : 0f);
            break;
          case "refreshing":
            ((RefreshControlManagerInterface) mViewManager).setRefreshing(view, value != null ? (boolean) value : false);
            break;
          case "size":
            ((RefreshControlManagerInterface) mViewManager).setSize(view, (java.lang.String) value);
            break;
          default:
            super.setProperty(view, propName, value);
        }
        break;
      // Search-bar props. The colors go through ColorPropConverter, and the strings and booleans
      // follow the same null rules as the other groups.
      case 1: // mViewManager instanceof SearchBarManagerInterface
        switch (propName) {
          case "hideNavigationBar":
            ((SearchBarManagerInterface) mViewManager).setHideNavigationBar(view, value != null ? (boolean) value : false);
            break;
          case "headerIconColor":
            ((SearchBarManagerInterface) mViewManager).setHeaderIconColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "autoCapitalize":
            ((SearchBarManagerInterface) mViewManager).setAutoCapitalize(view, (java.lang.String) value);
            break;
          case "textColor":
            ((SearchBarManagerInterface) mViewManager).setTextColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "barTintColor":
            ((SearchBarManagerInterface) mViewManager).setBarTintColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "hintTextColor":
            ((SearchBarManagerInterface) mViewManager).setHintTextColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "hideWhenScrolling":
            ((SearchBarManagerInterface) mViewManager).setHideWhenScrolling(view, value != null ? (boolean) value : false);
            break;
          case "cancelButtonText":
            ((SearchBarManagerInterface) mViewManager).setCancelButtonText(view, value != null ? (java.lang.String) value : null);
            break;
          case "disableBackButtonOverride":
            ((SearchBarManagerInterface) mViewManager).setDisableBackButtonOverride(view, value != null ? (boolean) value : false);
            break;
          case "shouldShowHintSearchIcon":
            ((SearchBarManagerInterface) mViewManager).setShouldShowHintSearchIcon(view, value != null ? (boolean) value : true);
            break;
          case "placeholder":
            ((SearchBarManagerInterface) mViewManager).setPlaceholder(view, value != null ? (java.lang.String) value : null);
            break;
          case "tintColor":
            ((SearchBarManagerInterface) mViewManager).setTintColor(view, ColorPropConverter.getColor(value, view.getContext()));
            break;
          case "obscureBackground":
            ((SearchBarManagerInterface) mViewManager).setObscureBackground(view, value != null ? (boolean) value : false);
            break;
          case "inputType":
            ((SearchBarManagerInterface) mViewManager).setInputType(view, value != null ? (java.lang.String) value : null);
            break;
          case "placement":
            ((SearchBarManagerInterface) mViewManager).setPlacement(view, (java.lang.String) value);
            break;
          default:
            super.setProperty(view, propName, value);
        }
        break;
      // For an unrecognised kind, the whole update goes to the base delegate, which applies only
      // the props it knows about itself.
      default:
        super.setProperty(view, propName, value);
        break;
    }
  }

  /**
   * Only kinds 0 and 1 match command names. A name that no case matches under those kinds is
   * silently ignored and never reaches the base delegate; the default branch forwards only for
   * other kinds.
   */
  @Override
  public void receiveCommand(View view, String commandName, ReadableArray args) {
    switch (kind) {
      case 0: // mViewManager instanceof RefreshControlManagerInterface
        switch (commandName) {
          case "setNativeRefreshing":
            ((RefreshControlManagerInterface) mViewManager).setNativeRefreshing(view, args.getBoolean(0));
            break;
        }
        break;
      case 1: // mViewManager instanceof SearchBarManagerInterface
        switch (commandName) {
          // cancelSearch, clearText, blur and focus never read args, so an empty array is enough
          // for them.
          case "cancelSearch":
            ((SearchBarManagerInterface) mViewManager).cancelSearch(view);
            break;
          case "clearText":
            ((SearchBarManagerInterface) mViewManager).clearText(view);
            break;
          case "toggleCancelButton":
            ((SearchBarManagerInterface) mViewManager).toggleCancelButton(view, args.getBoolean(0));
            break;
          case "blur":
            ((SearchBarManagerInterface) mViewManager).blur(view);
            break;
          case "focus":
            ((SearchBarManagerInterface) mViewManager).focus(view);
            break;
          case "setText":
            ((SearchBarManagerInterface) mViewManager).setText(view, args.getString(0));
            break;
        }
        break;
      // For kinds 2, 3, 4 and any unknown kind, every command is forwarded unchanged to the base
      // delegate.
      default:
        super.receiveCommand(view, commandName, args);
        break;
    }
  }
}

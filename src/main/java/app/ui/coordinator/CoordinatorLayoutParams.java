/*
 * Per-child layout parameters for a CoordinatorLayout, adding keyline, gravity, anchor, inset and
 * dodge settings and the child's CoordinatorBehavior to the usual margins. The constructor that
 * takes a Context and AttributeSet reads these from styled attributes. When a behavior class name
 * is given, it resolves that class and builds it by reflection, caching constructors per thread.
 * The other constructors copy only the base sizes or margins and reset the coordinator fields, so
 * behavior, anchor and flags are not carried over from the source.
 */
package app.ui.coordinator;

import app.ble.support.StringUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * True whenever attribute 3 was present, even if its value was empty and no behavior was
     * built.
     */
    public boolean behaviorResolved = false;
    public int gravity;
    public int keyline;
    public int insetGravity;
    public int anchorGravityFlags;
    public int anchorGravity;
    public int anchorId;
    public View anchorView;
    public View dodgeView;
    public int insetEdge;
    public int dodgeInsetEdges;
    public boolean blocksInteractionBelow;
    public boolean acceptsNestedScroll;
    public final Rect insetRect;
    public boolean changedAfterNestedScroll;
    public CoordinatorBehavior behavior;

    public CoordinatorLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        super(-2, -2);
        this.keyline = 0;
        this.gravity = 0;
        // -1 matches the defaults the XML constructor uses when these attributes are absent.
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.keyline = 0;
        this.gravity = 0;
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
        // Reads indices 0 to 6 of this styled array, which must be recycled once every read is
        // done.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, C.a_2.b);
        this.keyline = typedArray.getInteger(0, 0);
        this.anchorId = typedArray.getResourceId(1, -1);
        this.gravity = typedArray.getInteger(2, 0);
        this.anchorGravity = typedArray.getInteger(6, -1);
        this.insetEdge = typedArray.getInt(5, 0);
        this.dodgeInsetEdges = typedArray.getInt(4, 0);
        this.behaviorResolved = typedArray.hasValue(3);
        if (this.behaviorResolved) {
            String name = typedArray.getString(3);
            CoordinatorBehavior parsedBehavior;
            // An empty name yields no behavior rather than an error.
            if (TextUtils.isEmpty(name)) {
                parsedBehavior = null;
            } else {
                // a leading dot is relative to the app package, a bare name to the layout's default package
                if (name.startsWith(".")) {
                    name = context.getPackageName() + name;
                } else if (name.indexOf(46) < 0) {
                    String defaultPackage = CoordinatorLayout.z;
                    if (!TextUtils.isEmpty(defaultPackage)) {
                        name = defaultPackage + "." + name;
                    }
                }
                try {
                    ThreadLocal constructorsLocal = CoordinatorLayout.B;
                    // The map is created lazily for each thread, so every thread keeps its own
                    // name-to-constructor cache without locking.
                    Map constructors = (Map) constructorsLocal.get();
                    if (constructors == null) {
                        constructors = new HashMap<>();
                        constructorsLocal.set(constructors);
                    }
                    Constructor constructor = (Constructor) constructors.get(name);
                    if (constructor == null) {
                        // Loads the class without initializing it and looks up the constructor
                        // whose parameter types are CoordinatorLayout.A; that constructor is later
                        // called with the context and attributes.
                        constructor = Class.forName(name, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.A);
                        constructor.setAccessible(true);
                        constructors.put(name, constructor);
                    }
                    // A failing cast, a missing class or a missing constructor is wrapped in a
                    // RuntimeException that names the resolved class.
                    parsedBehavior = (CoordinatorBehavior) constructor.newInstance(context, attrs);
                } catch (Exception exception) {
                    throw new RuntimeException(StringUtils.concat("Could not inflate Behavior subclass ", name), exception);
                }
            }
            this.behavior = parsedBehavior;
        }
        typedArray.recycle();
        // Runs after recycle and only when a behavior was built, so the callback sees fully
        // populated params.
        if (this.behavior != null) {
            this.behavior.onAttachedLayoutParams(this);
        }
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams source) {
        super(source);
        this.keyline = 0;
        this.gravity = 0;
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
        this.keyline = 0;
        this.gravity = 0;
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        this.keyline = 0;
        this.gravity = 0;
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    /**
     * Type 0 reports blocksInteractionBelow, type 1 reports acceptsNestedScroll, and any other
     * type gives false.
     */
    public final boolean isSetForType(int type) {
        if (type != 0) {
            if (type != 1) {
                return false;
            }
            return this.acceptsNestedScroll;
        }
        return this.blocksInteractionBelow;
    }

}

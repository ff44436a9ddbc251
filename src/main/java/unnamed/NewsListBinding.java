/*
 * ViewDataBinding for a layout with no variables and no observed fields. The constructor caches
 * the toolbar and tags the root so the binding can be found from its view. Every binding hook does
 * nothing or reports that nothing was handled.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.couplower.yu.R;

/**
 * Binding of activity_news_list (what the data-binding compiler generates as
 * ActivityNewsListBinding): the toolbar; the layout binds no variables.
 */
public class NewsListBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    public NewsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 is the number of observable local fields the base class tracks for this layout.
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false because executeBindings has nothing to write.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // false tells callers that this layout has no variable with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

// Stand-in: the refresh-layout library's pull-down (header) refresh callback.
package ui.refresh;

import com.talvato.rereshlayout.RefreshLayout;

public interface RefreshCallback {
    void onRefresh(RefreshLayout refreshLayout);
}

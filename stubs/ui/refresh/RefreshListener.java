// Stand-in: the refresh-layout library's pull-up (footer) load-more callback.
package ui.refresh;

import com.talvato.rereshlayout.RefreshLayout;

public interface RefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}

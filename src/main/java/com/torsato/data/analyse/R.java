package com.torsato.data.analyse;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int analytics_tag_view_activity = 2131165870;
        public static final int analytics_tag_view_fragment_name = 2131165871;
        public static final int analytics_tag_view_fragment_name2 = 2131165866;
        public static final int analytics_tag_view_id = 2131165865;
        public static final int analytics_tag_view_ignored = 2131165863;
        public static final int analytics_tag_view_onclick_timestamp = 2131165868;
        public static final int analytics_tag_view_properties = 2131165869;
        public static final int analytics_tag_view_tree_observer_listeners = 2131165873;
        public static final int analytics_tag_view_value = 2131165872;
        public static final int analytics_tag_view_webview = 2131165867;
        public static final int analytics_tag_view_webview_visual = 2131165864;

        private id() {
        }
    }
}

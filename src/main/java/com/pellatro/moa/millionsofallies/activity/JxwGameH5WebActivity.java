package com.pellatro.moa.millionsofallies.activity;

/**
 * 网页：与 WebActivity 相同，显示 extra "url"
 */
public class JxwGameH5WebActivity extends WebActivity {
}

// Stand-in for Easemob EaseUI's EaseConstant (the app adds its own constants in a subclass).
package com.hyphenate.easeui;

public class EaseConstant {
}

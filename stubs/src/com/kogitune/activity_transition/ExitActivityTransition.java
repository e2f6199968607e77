// Stand-in for the activity-transition library's ExitActivityTransition (the app only declares a field of it).
package com.kogitune.activity_transition;

public class ExitActivityTransition {
}

// Stand-in for a Chartboost request (renamed by the shrinker).
package com.chartboost.sdk.impl;

public class x1_2 {
}

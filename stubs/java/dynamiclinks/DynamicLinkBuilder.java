// Stand-in for Dynamic Links' link builder (renamed by the shrinker): the builder's parameters hold
// the app's API key and the link parameters under "parameters".
package dynamiclinks;

import android.os.Bundle;

import com.google.firebase.dynamiclinks.internal.b_2;

public class DynamicLinkBuilder {
    public final b_2 client;
    public final Bundle builderParameters = new Bundle();
    public final Bundle linkParameters = new Bundle();

    DynamicLinkBuilder(b_2 client, String apiKey) {
        this.client = client;
        builderParameters.putString("apiKey", apiKey);
        builderParameters.putBundle("parameters", linkParameters);
    }
}

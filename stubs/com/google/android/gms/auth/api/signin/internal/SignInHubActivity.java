// Stand-in for play-services-auth's SignInHubActivity (with androidx ComponentActivity merged in).
package com.google.android.gms.auth.api.signin.internal;

public class SignInHubActivity extends activity.BaseActivity {
}

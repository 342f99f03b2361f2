// Stand-in for Firebase's FirebaseApp (one configured Firebase app).
package com.google.firebase;

public class FirebaseApp {
}

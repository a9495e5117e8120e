/*
 * Models an account document for Firestore, with public fields that Firestore reads and writes by
 * name.
 */
package com.example.cuida.data.model;

import com.google.firebase.firestore.DocumentId;

public class User {

    /**
     * Firestore fills id from the document's own id when reading, not from a stored field.
     */
    @DocumentId
    public String id;

    public String name;
    public String email;
    public String password;
    public int age;
    public String utenteNumber;
    public String profilePictureUri;

    public User() {
        // Construtor vazio obrigatório para o Firebase
    }

    public User(String name, String email, String password, int age, String utenteNumber) {
        this.name = name;
        this.email = email;
        this.password = password;
        this.age = age;
        this.utenteNumber = utenteNumber;
    }
}

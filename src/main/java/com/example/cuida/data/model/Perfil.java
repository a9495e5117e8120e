/*
 * Carries one patient profile as a plain mutable record whose fields Gson maps to and from JSON
 * through the SerializedName keys, so the JSON keys stay fixed even if the Java fields are
 * renamed. The constructor and setters store values as given, with no checks, so null strings and
 * any int age pass straight through.
 */
package com.example.cuida.data.model;

import com.google.gson.annotations.SerializedName;

public class Perfil {

    @SerializedName("id")
    private String id;
    @SerializedName("nome_completo")
    private String nome_completo;
    @SerializedName("idade")
    private int idade;
    @SerializedName("numero_utente")
    private String numero_utente;
    @SerializedName("gmail")
    private String gmail;
    @SerializedName("sexo")
    private String sexo;

    /**
     * Parameter names differ from the stored fields: nome goes to nome_completo, utente to
     * numero_utente and email to gmail.
     */
    public Perfil(String id, String nome, int idade, String utente, String email, String sexo) {
        this.id = id;
        this.nome_completo = nome;
        this.idade = idade;
        this.numero_utente = utente;
        this.gmail = email;
        this.sexo = sexo;
    }


    public String getId() { return id; }
    public String getNomeCompleto() { return nome_completo; }
    public int getIdade() { return idade; }
    public String getNumeroUtente() { return numero_utente; }
    public String getGmail() { return gmail; }
    public String getSexo() { return sexo; }


    public void setId(String id) { this.id = id; }
    public void setNomeCompleto(String nome) { this.nome_completo = nome; }
    public void setIdade(int idade) { this.idade = idade; }
    public void setNumeroUtente(String numeroUtente) { this.numero_utente = numeroUtente; }
    public void setGmail(String gmail) { this.gmail = gmail; }
    public void setSexo(String sexo) { this.sexo = sexo; }

}

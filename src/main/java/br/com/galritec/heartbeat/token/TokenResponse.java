package br.com.galritec.heartbeat.token;

public class TokenResponse {

    private String token;

    private int duration;


    public TokenResponse(String token, int duration) {
        this.token = token;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public String getToken() {
        return token;
    }
}

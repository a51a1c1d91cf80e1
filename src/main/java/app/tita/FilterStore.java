package app.tita;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Keeps the ad rule lists in dir (the app's "filters" files dir): reads those there, or has
 * AdRuleUpdater download them first. Reads hosts files ("127.0.0.1 host") and the blocking rules
 * of Adblock lists ("||host^", "/ads/*", "|http://x^"); comments, exceptions ("@@"), element
 * hiding ("##") and rule options ("$...") are not applied.
 */
public class FilterStore {
    public final File dir;
    /**
     * Hosts blocked with all their subdomains.
     */
    public volatile Set<String> hosts = new HashSet<>();
    public volatile List<Pattern> patterns = new ArrayList<>();

    public FilterStore(File dir) {
        this.dir = dir;
        if (!load()) {
            new AdRuleUpdater(dir, new DownloadCallbackImpl(this));
        }
    }

    /**
     * Reads every list in dir (not the ".tmp" files of a download in progress); false when there
     * is none.
     */
    public boolean load() {
        Set<String> newHosts = new HashSet<>();
        List<Pattern> newPatterns = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles();
        boolean found = false;
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".tmp")) {
                    continue;
                }
                found = true;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        addRule(line.trim(), newHosts, newPatterns);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        hosts = newHosts;
        patterns = newPatterns;
        return found;
    }

    public static void addRule(String rule, Set<String> hosts, List<Pattern> patterns) {
        if (rule.isEmpty() || rule.startsWith("!") || rule.startsWith("[") || rule.startsWith("#")
                || rule.startsWith("@@") || rule.contains("##") || rule.contains("#@#")) {
            return;
        }
        String[] hostLine = rule.split("\\s+");
        if (hostLine.length > 1 && (hostLine[0].equals("127.0.0.1") || hostLine[0].equals("0.0.0.0"))) {
            if (!hostLine[1].equals("localhost")) {
                hosts.add(hostLine[1].toLowerCase());
            }
            return;
        }
        int options = rule.indexOf('$');
        if (options >= 0) {
            rule = rule.substring(0, options);
        }
        if (rule.matches("\\|\\|[\\w.-]+\\^?")) {
            hosts.add(rule.replaceAll("^\\|\\||\\^$", "").toLowerCase());
        } else if (!rule.isEmpty()) {
            patterns.add(Pattern.compile(toRegex(rule), Pattern.CASE_INSENSITIVE));
        }
    }

    /**
     * "||" matches the start of a host, "|" the start or end of the address, "*" anything and "^"
     * a separator (or the end).
     */
    public static String toRegex(String rule) {
        StringBuilder regex = new StringBuilder();
        int start = 0;
        int end = rule.length();
        if (rule.startsWith("||")) {
            regex.append("^[a-z]+://([^/]*\\.)?");
            start = 2;
        } else if (rule.startsWith("|")) {
            regex.append('^');
            start = 1;
        }
        boolean anchoredEnd = end > start && rule.endsWith("|");
        if (anchoredEnd) {
            end--;
        }
        for (int i = start; i < end; i++) {
            char c = rule.charAt(i);
            if (c == '*') {
                regex.append(".*");
            } else if (c == '^') {
                regex.append("([^\\w.%-]|$)");
            } else if (Character.isLetterOrDigit(c)) {
                regex.append(c);
            } else {
                regex.append('\\').append(c);
            }
        }
        if (anchoredEnd) {
            regex.append('$');
        }
        return regex.toString();
    }

    public boolean matches(Uri url) {
        String host = url.getHost();
        if (host != null) {
            Set<String> blockedHosts = hosts;
            // the host itself, then each parent domain
            for (String domain = host.toLowerCase(); ; domain = domain.substring(domain.indexOf('.') + 1)) {
                if (blockedHosts.contains(domain)) {
                    return true;
                }
                if (domain.indexOf('.') < 0) {
                    break;
                }
            }
        }
        String address = url.toString();
        for (Pattern pattern : patterns) {
            if (pattern.matcher(address).find()) {
                return true;
            }
        }
        return false;
    }
}

package com.quabevel.pro.localfilesystem.infrastructure.fs;

import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.List;

class FileTreeFilter {
    private List<PathMatcher> pathMatchers = new ArrayList<>();

    FileTreeFilter(String[] excludes) {
        for (String ex : excludes) {
            PathMatcher pathMatcher = FileSystems.getDefault().getPathMatcher(String.format("glob:%s", ex));
            pathMatchers.add(pathMatcher);
        }
    }

    boolean filter(Path filePath) {
        for (PathMatcher pathMather : pathMatchers) {
            if (pathMather.matches(filePath)) {
                return true;
            }
        }
        return false;
    }

}

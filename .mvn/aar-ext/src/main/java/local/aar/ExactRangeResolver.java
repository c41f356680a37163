/*
 * Replaces the default version range resolver under the same name at a higher priority. A version
 * written as an exact range gets a result built locally from the range itself. Every other version
 * goes to DefaultVersionRangeResolver unchanged.
 */
package local.aar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.maven.repository.internal.DefaultVersionRangeResolver;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.impl.VersionRangeResolver;
import org.eclipse.aether.resolution.VersionRangeRequest;
import org.eclipse.aether.resolution.VersionRangeResolutionException;
import org.eclipse.aether.resolution.VersionRangeResult;
import org.eclipse.aether.util.version.GenericVersionScheme;
import org.eclipse.aether.version.InvalidVersionSpecificationException;

/**
 * AndroidX poms pin siblings with exact ranges such as [1.7.8]; the repository's version lists need not hold
 * them, so an exact range resolves to its one version without a look-up.
 */
@Named("default")
@Singleton
@org.eclipse.sisu.Priority(1000)
public class ExactRangeResolver implements VersionRangeResolver {
    /**
     * Matches "[v]" or "[v,v]" where both ends are the same text, through the backreference.
     * "[1.8.2,1.8.2]" matches, "[1.8.2,1.9]" does not. v may not hold commas, brackets or
     * parentheses.
     */
    private static final Pattern EXACT = Pattern.compile("\\[([^,\\[\\]()]+)(?:,\\s*\\1)?\\]");
    private final DefaultVersionRangeResolver delegate;

    @Inject
    public ExactRangeResolver(DefaultVersionRangeResolver delegate) {
        this.delegate = delegate;
    }

    @Override
    public VersionRangeResult resolveVersionRange(RepositorySystemSession session, VersionRangeRequest request)
            throws VersionRangeResolutionException {
        Matcher m = EXACT.matcher(request.getArtifact().getVersion().trim());
        if (!m.matches()) {
            return delegate.resolveVersionRange(session, request);
        }
        VersionRangeResult result = new VersionRangeResult(request);
        try {
            GenericVersionScheme scheme = new GenericVersionScheme();
            // The constraint is still parsed from the full range, so callers see the range as
            // written.
            result.setVersionConstraint(scheme.parseVersionConstraint(request.getArtifact().getVersion()));
            // Group 1 is the single pinned version, e.g. 1.8.2.
            result.addVersion(scheme.parseVersion(m.group(1).trim()));
        } catch (InvalidVersionSpecificationException e) {
            result.addException(e);
            // An unparsable version fails the request, and the error is attached to the result.
            throw new VersionRangeResolutionException(result);
        }
        return result;
    }
}
